package app.consent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import common.ValueHolder;

import handlers.InitStateConsumer;

import java.util.Objects;

import observers.LoadingStateConsumer;

import privacy.ConsentManager;

import reactions.ErrorStateConsumer;

/**
 * Exposes whether consent is required, and follows ConsentManager state on the main thread.
 */
public final class ConsentViewModel extends ViewModel {
    public final MutableLiveData<Boolean> consentState = new MutableLiveData<>();
    public final ap.a_2 disposables = new ap.a_2();

    public ConsentViewModel() {
        // Seeds the value at once so observers do not wait for the first emission.
        this.consentState.l(Boolean.valueOf(isConsentRequired()));
        ConsentManager consent2 = ConsentManager.instance;
        this.disposables.b(consent2.initialized.o(zo.a_2.a()).p(new InitStateConsumer(this, 9)));
        this.disposables.b(consent2.loading.o(zo.a_2.a()).p(new LoadingStateConsumer(this, 11)));
        this.disposables.b(consent2.error.o(zo.a_2.a()).p(new ErrorStateConsumer(this, 8)));
        ConsentManager manager = ConsentManager.instance;
        Boolean loading = manager.loading.v();
        // A null stream value counts as false for both loading and initialized.
        boolean isLoading = loading == null ? Boolean.FALSE : loading;
        Boolean initialized = manager.initialized.v();
        boolean isInitialized = initialized == null ? Boolean.FALSE : initialized;
        if (!isLoading && !isInitialized) {
            Objects.requireNonNull(ConsentManager.instance);
        }
    }

    public final boolean isConsentRequired() {
        ConsentManager manager = ConsentManager.instance;
        Boolean loading = manager.loading.v();
        boolean isLoading = loading == null ? Boolean.FALSE : loading;
        Boolean initialized = manager.initialized.v();
        boolean isInitialized = initialized == null ? Boolean.FALSE : initialized;
        ValueHolder holder = manager.error.v();
        Throwable error = holder != null ? (Throwable) holder.value : null;
        // Required once initialization is done, or when it is neither loading nor failed. For
        // example, loading with no error gives false, and idle with no error gives true.
        return isInitialized || !isLoading && error == null;
    }

    @Override
    public final void onCleared() {
        // Disposes the three subscriptions so they do not outlive the model.
        this.disposables.d();
    }
}
