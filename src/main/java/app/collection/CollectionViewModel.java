/*
 * Holds the UI state of a collection screen as LiveData: the collection, title and detail states
 * start as Loading, and the newspapers state is filled by dispatchData or dispatchError.
 * loadCollection fetches the collection for searchQuery from the default service on an I/O thread
 * and delivers the result on the main thread to callbacks built around this model. Each request is
 * tracked in disposables, which onCleared clears, so no callback runs once the model is gone. The
 * lazyAppState value is resolved from the app component only on first access.
 */
package app.collection;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.catalog3.Publication;
import app.core.ResourceReader;
import app.core.Result;
import app.database2.IssueRepository;
import app.di3.AppComponent;
import app.analytics.ReadingCallbacks;
import app.collections.CollectionList;
import app.bundles.ActionConsumer;
import app.util.LibraryItem;

import app.core.Services;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Single;

public final class CollectionViewModel extends ViewModel {
    /**
     * Owns every request started by loadCollection, so clearing it stops all pending deliveries
     * together.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public final ResourceReader resourcesManager;

    public final MutableLiveData<Result<Publication>> collectionState;
    public final MutableLiveData<Result<String>> titleState;
    public final MutableLiveData<Result<CollectionList>> detailState;

    /**
     * A null query is sent to the fetch as an empty string.
     */
    public String searchQuery;
    public final Lazy<IssueRepository> lazyAppState;
    /**
     * Unlike the other three states this one has no initial value, so it reads null until
     * dispatchData or dispatchError runs.
     */
    public final MutableLiveData<Result<List<Publication>>> newspapersState = new MutableLiveData<>();
    public Collection collection;

    public CollectionViewModel(ResourceReader resourcesManager) {
        super();
        Intrinsics.checkNotNullParameter(resourcesManager, "resourcesManager");
        this.resourcesManager = resourcesManager;
        // Nothing is read from AppComponent until the value is first requested; Kotlin's lazy is
        // synchronized by default, so concurrent first reads still call the provider once.
        this.lazyAppState = LazyKt.lazy(AppStateProvider.INSTANCE);
        this.collectionState = new MutableLiveData<>();
        this.titleState = new MutableLiveData<>();
        this.detailState = new MutableLiveData<>();
        // All three states start as Loading, and loadCollection only sends a request while the
        // title state is still Loading.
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

    /** The newspapers of the collection's cid, once loaded. */
    public final void dispatchData(List<Publication> newspapers) {
        // Replaces any earlier value, including an error, with a Success that wraps the given
        // list.
        newspapersState.setValue(new Result.Success<>(newspapers, false));
    }

    public final void dispatchError(Throwable error) {
        // ErrorStates builds the error Result from the throwable and the resource reader.
        newspapersState.setValue(app.util.ErrorStates.toErrorResult(error, resourcesManager));
    }

    /** A failed request for the collection's owner ends the title's loading with the error. */
    public final MutableLiveData<Result<String>> getErrorMessage() {
        // Returns the same LiveData object as titleState, so observers of either see every title
        // update, including the Loading value.
        return titleState;
    }

    public final boolean isFeatureEnabled() {
        // Read from the app config on every call; nothing is cached here.
        return AppComponent.getInstance().getConfig().userSession.enabled;
    }

    public final void loadCollection() {
        // When there is no default service nothing happens and the title stays Loading, so a later
        // call can still try.
        Service service = Services.getDefaultService();
        if (service != null) {
            if (this.titleState.getValue() instanceof Result.Loading) {
                // Set before subscribing, so a second call made while this request is pending
                // finds a non-Loading value and returns without a new request.
                this.titleState.setValue(new Result.Data<>(null, 3));
                io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
                String query = this.searchQuery;
                // Work runs on the I/O scheduler and the results come back on the main thread,
                // where LiveData.setValue has to be called.
                Single single = LibraryItem.fetchCollection(service, query == null ? "" : query)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                ActionConsumer onSuccess = new ActionConsumer(this, service, 1);
                ReadingCallbacks onError = new ReadingCallbacks(this, 6);
                // One observer serves as both the success and the error path, and it is also the
                // Disposable kept below.
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                single.subscribe(observer);
                // Adding it to the composite lets onCleared dispose it and stop delivery to this
                // model.
                disposables.add(observer);
            }
        }
    }

    @Override
    public final void onCleared() {
        // clear disposes every tracked observer, yet the composite still accepts new ones
        // afterwards.
        this.disposables.clear();
    }
}
