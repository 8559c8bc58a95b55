/*
 * Drives the My Library screen: it loads the library items together with the default service's
 * thumbnail URLs, tracks selection mode and the selected items, and writes the prevent-cleanup
 * flag for the selection. Results go out through behavior subjects, which replay their last value
 * to late subscribers. Every load runs LibraryItemsClearTask on an io thread, which first empties
 * the selection and the shown list. All subscriptions sit in the inherited disposable set, so
 * onCleared stops them.
 */
package app.library4;

import analytics.CallbackDispatcher;
import io.reactivex.disposables.CompositeDisposable;
import app.analytics.MultiActionConsumer;
import app.bus.EventBus;
import app.combine.ZipFunction;
import app.core.ResultDispatcher;
import app.core.ServiceRepository;
import app.library3.IssueItem;
import app.library3.MyLibraryCatalog;
import app.mylibrary.LongClickEvent;
import selection.ItemSelectionEvent;
import app.service2.CdnUrls;
import app.ui.DispatchCallback;
import app.ui.DispatchingConsumer;
import app.ui.TaskCallback;
import com.evsanor.pressreader.android.core.Service;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class MyLibraryViewModel extends BaseLibraryViewModel {
    public final MyLibraryCatalog myLibraryCatalog;
    public final ServiceRepository serviceManager;
    public final io.reactivex.subjects.BehaviorSubject<Boolean> selectionModeLiveData;
    public final io.reactivex.subjects.BehaviorSubject<Set<IssueItem>> selectedItemsLiveData;
    public final io.reactivex.subjects.BehaviorSubject<List<IssueItem>> libraryItemsLiveData;
    public final io.reactivex.subjects.BehaviorSubject<Integer> libraryItemsCountLiveData;
    /**
     * Emptied by LibraryItemsClearTask at the start of every reload.
     */
    public final ArrayList libraryItemsList = new ArrayList();
    /**
     * An insertion-ordered set, so the selection keeps the order items were added in and holds
     * each item once.
     */
    public final LinkedHashSet selectedItems = new LinkedHashSet();
    public boolean isSelectionMode;
    /** True while setPreventCleanup reloads the library items. */
    public boolean loading;
    public int pageOffset;
    public int pageSize;

    public MyLibraryViewModel(MyLibraryCatalog myLibraryCatalog, ServiceRepository serviceManager) {
        Intrinsics.checkNotNullParameter(myLibraryCatalog, "myLibraryCatalog");
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        this.myLibraryCatalog = myLibraryCatalog;
        this.serviceManager = serviceManager;
        selectionModeLiveData = io.reactivex.subjects.BehaviorSubject.create();
        selectedItemsLiveData = io.reactivex.subjects.BehaviorSubject.create();
        libraryItemsLiveData = io.reactivex.subjects.BehaviorSubject.create();
        libraryItemsCountLiveData = io.reactivex.subjects.BehaviorSubject.create();
        // These three event-bus subscriptions live as long as the view model and are disposed with
        // the shared set in onCleared.
        subscriptions.add(EventBus.instance.observe(LongClickEvent.class).subscribe(new TaskCallback(this, 5)));
        subscriptions.add(EventBus.instance.observe(ItemSelectionEvent.class).subscribe(new DispatchingConsumer(this, 6)));
        subscriptions.add(EventBus.instance.observe(MyLibraryCatalog.CatalogChangedEvent.class).subscribe(new CallbackDispatcher(this, 3)));
    }

    /**
     * Stores the paging values and cover size, starts the load, and returns the subject at once.
     * Results arrive on the subject after the zip completes.
     */
    public final io.reactivex.Observable<List<IssueItem>> loadLibraryItems(int itemWidth, int pageOffset, int pageSize) {
        this.pageOffset = pageOffset;
        this.pageSize = pageSize;
        this.itemWidth = itemWidth;
        // Height is width times 1.29, truncated: a width of 200 gives 258.
        itemHeight = (int) (itemWidth * 1.29f);
        Service service = serviceManager.getDefaultService();
        CompositeDisposable subscriptions = this.subscriptions;
        // The zip waits for both the default service's thumbnail URLs and the reloaded library
        // items, then combines them with ZipFunction.
        Single zipped = Single.zip(CdnUrls.thumbnailUrls(service), libraryItemsObservable(), ZipFunction.INSTANCE);
        ResultDispatcher mapper = new ResultDispatcher(this, 3);
        Single single = new io.reactivex.internal.operators.single.SingleMap<>(zipped, mapper).subscribeOn(Schedulers.io());
        DispatchCallback onSuccess = new DispatchCallback(this, 7);
        io.reactivex.functions.Consumer onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        single.subscribe(observer);
        // Added to the shared set, so a load still running when the view model is cleared is
        // stopped.
        subscriptions.add(observer);
        return libraryItemsLiveData;
    }

    /** The cover size of the list, as the last loadLibraryItems laid it out. */
    public final int getThumbnailWidth() {
        return itemWidth;
    }

    public final int getThumbnailHeight() {
        return itemHeight;
    }

    public final void setPreventCleanup(boolean preventCleanup) {
        CompositeDisposable subscriptions = this.subscriptions;
        LibraryItemsPreventCleanupTask task = new LibraryItemsPreventCleanupTask(this, preventCleanup);
        // The database write is wrapped as a Completable. The delay operator below subscribes to
        // the items reload only after that write completes, so the reload always runs after the
        // write.
        io.reactivex.internal.operators.completable.CompletableFromAction completable = new io.reactivex.internal.operators.completable.CompletableFromAction(task);
        Single<List<IssueItem>> items = libraryItemsObservable();
        // The work runs on an io thread, and the result is delivered on the main thread.
        Single single = new io.reactivex.internal.operators.single.SingleDelayWithCompletable<>(items, completable).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        // Set before subscribing, so it is already true when the work starts.
        this.loading = true;
        MultiActionConsumer onSuccess = new MultiActionConsumer(this, 1);
        io.reactivex.functions.Consumer onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        single.subscribe(observer);
        subscriptions.add(observer);
    }

    public final void setSelectionMode(boolean isSelectionMode) {
        this.isSelectionMode = isSelectionMode;
        selectionModeLiveData.onNext(isSelectionMode);
        // Leaving selection mode empties the selection; the mode is emitted before the clear.
        if (!this.isSelectionMode) {
            selectedItems.clear();
        }
    }

    public final Single<List<IssueItem>> libraryItemsObservable() {
        // fromCallable defers LibraryItemsClearTask until subscription, so each subscriber
        // triggers its own clear and reload, on an io thread.
        return Single.fromCallable(new LibraryItemsClearTask(this)).map(new DispatchCallback(this, 0)).subscribeOn(Schedulers.io());
    }
}
