package app.collection;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.catalog3.Publication;
import app.core.ResourceReader;
import app.core.Result;
import app.di3.AppComponent;
import app.errors.ErrorConsumer;
import app.json.JsonArrays;
import app.results.ResultConsumer;
import app.util.LibraryItem;

import com.bumptech.glide.manager.f_2;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import fp.g_2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import yo.u_2;

/**
 * Holds title, collection and detail state for one collection screen and owns the subscriptions
 * started for it.
 */
public final class CollectionViewModel extends ViewModel {
    public final ap.a_2 disposables = new ap.a_2();
    public final ResourceReader resourcesManager;

    public final MutableLiveData<Result<Publication>> collectionState;
    public final MutableLiveData<Result<String>> titleState;
    public final MutableLiveData<Result<JsonArrays>> detailState;

    public String searchQuery;
    public final Lazy lazyAppState;
    public Collection collection;

    public CollectionViewModel(ResourceReader resourcesManager) {
        super();
        Intrinsics.checkNotNullParameter(resourcesManager, "resourcesManager");
        this.resourcesManager = resourcesManager;
        // The subscriptions are looked up only when first used, so building the view model does
        // not touch the app component.
        this.lazyAppState = LazyKt.lazy(AppStateProvider.INSTANCE);
        this.collectionState = new MutableLiveData<>();
        this.titleState = new MutableLiveData<>();
        this.detailState = new MutableLiveData<>();
        // Every state starts as Loading so observers see a defined value before any fetch runs.
        this.collectionState.setValue(new Result.Loading<>());
        this.titleState.setValue(new Result.Loading<>());
        this.detailState.setValue(new Result.Loading<>());
    }

    // Resolves the subscriptions only when first needed.
    public static final class AppStateProvider extends Lambda implements Function0 {
        public static final AppStateProvider INSTANCE = new AppStateProvider();

        public AppStateProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return AppComponent.getInstance().getSubscriptions();
        }
    }

    public final boolean isFeatureEnabled() {
        return AppComponent.getInstance().getConfig().userSession.enabled;
    }

    /**
     * Starts the fetch at most once: the title leaving Loading marks the request as started.
     */
    public final void loadCollection() {
        Service service = f_2.a();
        // With no current service nothing happens and every state stays Loading, so a later call
        // can still start the fetch.
        if (service != null) {
            if (this.titleState.getValue() instanceof Result.Loading) {
                // Set before subscribing so a second call made while the request is in flight sees
                // a non-Loading title and returns.
                this.titleState.setValue(new Result.Data<>(null, 3));
                ap.a_2 disposables = this.disposables;
                String query = this.searchQuery;
                // A null query is sent as an empty string.
                u_2 single = LibraryItem.fetchCollection(service, query == null ? "" : query)
                        .F(up.a_2.c)
                        .u(zo.a_2.a());
                ResultConsumer onSuccess = new ResultConsumer(this, service, 1);
                ErrorConsumer onError = new ErrorConsumer(this, 6);
                g_2 observer = new g_2<>(onSuccess, onError);
                single.c(observer);
                // Registered so onCleared disposes the request if the screen goes away before it
                // completes.
                disposables.b(observer);
            }
        }
    }

    @Override
    public final void onCleared() {
        this.disposables.d();
    }
}
