package app.library4;

import analytics.CallbackDispatcher;
import ap.CompositeDisposable;
import app.analytics.MultiActionConsumer;
import app.bus.EventBus;
import app.combine.ZipFunction;
import app.core.ResultDispatcher;
import app.core.ServiceRepository;
import app.library3.IssueItem;
import app.library3.MyLibraryCatalog;
import app.libraryevents.LibraryItemEvent;
import app.libraryevents.LibraryListEvent;
import app.service2.CdnUrls;
import app.ui.DispatchCallback;
import app.ui.DispatchingConsumer;
import app.ui.TaskCallback;
import com.evsanor.pressreader.android.core.Service;
import fp.ConsumerSingleObserver;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import lq.Intrinsics;
import up.Schedulers;
import yo.Single;
import zo.AndroidSchedulers;

public final class MyLibraryViewModel extends BaseLibraryViewModel {
    public final MyLibraryCatalog myLibraryCatalog;
    public final ServiceRepository serviceManager;
    public final io.reactivex.subjects.BehaviorSubject<Boolean> selectionModeLiveData;
    public final io.reactivex.subjects.BehaviorSubject<Set<IssueItem>> selectedItemsLiveData;
    public final io.reactivex.subjects.BehaviorSubject<List<IssueItem>> libraryItemsLiveData;
    public final io.reactivex.subjects.BehaviorSubject<Integer> libraryItemsCountLiveData;
    public final ArrayList libraryItemsList = new ArrayList();
    public final LinkedHashSet selectedItems = new LinkedHashSet();
    public boolean isSelectionMode;
    public int pageOffset;
    public int pageSize;

    public MyLibraryViewModel(MyLibraryCatalog myLibraryCatalog, ServiceRepository serviceManager) {
        Intrinsics.f(myLibraryCatalog, "myLibraryCatalog");
        Intrinsics.f(serviceManager, "serviceManager");
        this.myLibraryCatalog = myLibraryCatalog;
        this.serviceManager = serviceManager;
        selectionModeLiveData = io.reactivex.subjects.BehaviorSubject.create();
        selectedItemsLiveData = io.reactivex.subjects.BehaviorSubject.create();
        libraryItemsLiveData = io.reactivex.subjects.BehaviorSubject.create();
        libraryItemsCountLiveData = io.reactivex.subjects.BehaviorSubject.create();
        // All three bus subscriptions are disposed with the others in onCleared.
        subscriptions.b(EventBus.instance.observe(LibraryItemEvent.class).k(new TaskCallback(this, 5)));
        subscriptions.b(EventBus.instance.observe(LibraryListEvent.class).k(new DispatchingConsumer(this, 6)));
        subscriptions.b(EventBus.instance.observe(MyLibraryCatalog.CatalogChangedEvent.class).k(new CallbackDispatcher(this, 3)));
    }

    public final yo.o_2<List<IssueItem>> loadLibraryItems(int itemWidth, int pageOffset, int pageSize) {
        this.pageOffset = pageOffset;
        this.pageSize = pageSize;
        this.itemWidth = itemWidth;
        // Fixed aspect ratio: width 100 gives height 129 (the fraction is truncated).
        itemHeight = (int) (itemWidth * 1.29f);
        Service service = serviceManager.getDefaultService();
        CompositeDisposable subscriptions = this.subscriptions;
        Single zipped = Single.zip(CdnUrls.thumbnailUrls(service), libraryItemsObservable(), ZipFunction.INSTANCE);
        ResultDispatcher mapper = new ResultDispatcher(this, 3);
        // The mapping runs on Schedulers.c; the result is delivered to DispatchCallback.
        Single single = new lp.q_2<>(zipped, mapper).F(Schedulers.c);
        DispatchCallback onSuccess = new DispatchCallback(this, 7);
        dp.a_2.l_2 onError = dp.a_2.e;
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        single.c(observer);
        subscriptions.b(observer);
        return libraryItemsLiveData;
    }

    public final void setPreventCleanup(boolean preventCleanup) {
        CompositeDisposable subscriptions = this.subscriptions;
        LibraryItemsPreventCleanupTask task = new LibraryItemsPreventCleanupTask(this, preventCleanup);
        gp.g_2 completable = new gp.g_2(task);
        Single<List<IssueItem>> items = libraryItemsObservable();
        // Combines reloading the library items with the flag-update task; the observer is kept so
        // onCleared can dispose it.
        Single single = new lp.d_2<>(items, completable).u(AndroidSchedulers.mainThread()).F(Schedulers.c);
        MultiActionConsumer onSuccess = new MultiActionConsumer(this, 1);
        dp.a_2.l_2 onError = dp.a_2.e;
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        single.c(observer);
        subscriptions.b(observer);
    }

    public final void setSelectionMode(boolean isSelectionMode) {
        this.isSelectionMode = isSelectionMode;
        selectionModeLiveData.onNext(isSelectionMode);
        // Leaving selection mode always drops the current selection.
        if (!this.isSelectionMode) {
            selectedItems.clear();
        }
    }

    public final Single<List<IssueItem>> libraryItemsObservable() {
        // Each call clears the current list and selection before reloading, so callers lose the
        // selection.
        return Single.r(new LibraryItemsClearTask(this)).t(new DispatchCallback(this, 0)).F(Schedulers.c);
    }
}
