/*
 * Exposes consentState, seeded from isConsentRequired() using ConsentManager's initialized,
 * loading and error streams. The constructor sets the first value, then subscribes to each stream
 * on the main thread through handler objects. Those subscriptions live in disposables until
 * onCleared releases them.
 */
package app.consent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.ValueHolder;

import handlers.InitStateConsumer;

import java.util.Objects;

import app.ui.ResultConsumer;

import privacy.ConsentManager;

import app.catalog3.TaskDispatcher;

public final class ConsentViewModel extends ViewModel {
    public final MutableLiveData<Boolean> consentState = new MutableLiveData<>();
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public ConsentViewModel() {
        this.consentState.setValue(Boolean.valueOf(isConsentRequired()));
        ConsentManager consent2 = ConsentManager.instance;
        this.disposables.add(consent2.initialized.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new InitStateConsumer(this, 9)));
        this.disposables.add(consent2.loading.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResultConsumer(this, 11)));
        this.disposables.add(consent2.error.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new TaskDispatcher(this, 8)));
        ConsentManager manager = ConsentManager.instance;
        Boolean loading = manager.loading.getValue();
        // A stream that holds no value yet counts as false.
        boolean isLoading = loading == null ? Boolean.FALSE : loading;
        Boolean initialized = manager.initialized.getValue();
        boolean isInitialized = initialized == null ? Boolean.FALSE : initialized;
        if (!isLoading && !isInitialized) {
            Objects.requireNonNull(ConsentManager.instance);
        }
    }

    /**
     * Returns true when initialized, or when neither loading nor holding an error. For example,
     * loading with no error gives false, and an error while not loading and not initialized also
     * gives false.
     */
    public final boolean isConsentRequired() {
        ConsentManager manager = ConsentManager.instance;
        Boolean loading = manager.loading.getValue();
        boolean isLoading = loading == null ? Boolean.FALSE : loading;
        Boolean initialized = manager.initialized.getValue();
        boolean isInitialized = initialized == null ? Boolean.FALSE : initialized;
        ValueHolder holder = manager.error.getValue();
        // A null holder or a null held value means there is no error.
        Throwable error = holder != null ? (Throwable) holder.value : null;
        return isInitialized || !isLoading && error == null;
    }

    @Override
    public final void onCleared() {
        // Disposing every subscription stops the manager's streams from calling into this cleared
        // model.
        this.disposables.clear();
    }
}
