/*
 * Holds bookshelf state in RxJava subjects and LiveData and keeps it in step with app events. The
 * constructor subscribes to account and subscription events and to the combined catalog-changed
 * and messages-synced events. It also maps catalog changes to Singles that run on the io scheduler
 * and deliver on the main thread. Every subscription goes into the inherited disposables, which
 * onCleared disposes. loadBooks returns a lazy Single that runs BooksLoader and maps its list, and
 * reloadBooks subscribes to it and hands the result to ConsumerCallbacks on the main thread.
 */
package bookshelf;

import app.events.AccountEvent;
import account.SubscriptionEvent;

import androidx.lifecycle.MutableLiveData;

import app.books.BookRepository;

import app.analytics.ReadingCallbacks;

import combiners.Identity;

import app.core.ServiceSettings;

import app.dispatch2.CallbackDispatcher;
import app.dispatch2.ViewerCallbackConsumer;

import app.bus.EventBus;

import handlers.AccountEventConsumer;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableCombineLatest;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import app.library3.IssueItem;
import app.library3.MyLibraryCatalog;

import org.reactivestreams.Publisher;

import app.library2.OpenBookHelper;

import subscriptions.SubscriptionEventConsumer;

import app.ui.DispatchingConsumer;

public final class BookshelfViewModel extends DisposableViewModel {
    public final BookRepository booksRepository;
    public final io.reactivex.subjects.BehaviorSubject<Boolean> isLoading;
    public final io.reactivex.subjects.BehaviorSubject<Set<IssueItem>> selectedBooks;
    public final io.reactivex.subjects.BehaviorSubject<List<ServiceSettings>> items;
    public final MutableLiveData<IssueItem> openBookEvent;
    public final ArrayList pendingBooks;
    /**
     * BooksLoader empties this and pendingBooks at the start of every load.
     */
    public final LinkedHashSet selectedBookSet;
    public int coverWidth;
    public int coverHeight;

    public BookshelfViewModel(OpenBookHelper openBookHelper, BookRepository booksRepository) {
        super();
        Intrinsics.checkNotNullParameter(openBookHelper, "openBookHelper");
        Intrinsics.checkNotNullParameter(booksRepository, "booksRepository");
        this.booksRepository = booksRepository;
        this.isLoading = io.reactivex.subjects.BehaviorSubject.create();
        this.selectedBooks = io.reactivex.subjects.BehaviorSubject.create();
        this.items = io.reactivex.subjects.BehaviorSubject.create();
        io.reactivex.subjects.BehaviorSubject.create();
        this.openBookEvent = new MutableLiveData<>();
        this.pendingBooks = new ArrayList<>();
        this.selectedBookSet = new LinkedHashSet<>();
        this.disposables.add(EventBus.INSTANCE.observe(AccountEvent.class).subscribe(new AccountEventConsumer(this, 2)));
        this.disposables.add(EventBus.INSTANCE.observe(SubscriptionEvent.class).subscribe(new SubscriptionEventConsumer(this, 2)));
        CompositeDisposable compositeDisposable = this.disposables;
        Flowable observe = EventBus.INSTANCE.observe(MyLibraryCatalog.CatalogChangedEvent.class);
        Flowable observe2 = EventBus.INSTANCE.observe(MyLibraryCatalog.MessagesSyncedEvent.class);
        Identity combiner = Identity.INSTANCE;
        io.reactivex.functions.Function combineFunction = Functions.toFunction(combiner);
        int bufferSize = Flowable.bufferSize();
        Publisher[] publisherArr = {observe, observe2};
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        // combineLatest emits only after both event types have been posted at least once, then on
        // every later event of either type.
        compositeDisposable.add(new FlowableCombineLatest<>(publisherArr, combineFunction, bufferSize, false).subscribe(new ReadingCallbacks(this, 4)));
        Flowable catalogChanges = EventBus.INSTANCE.observe(MyLibraryCatalog.CatalogChangedEvent.class);
        io.reactivex.functions.Function mapper = new CallbackDispatcher(this, 3);
        // With Integer.MAX_VALUE as the limit, each catalog change starts its Single at once
        // without waiting for earlier ones.
        ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
        Disposable subscription = new io.reactivex.internal.operators.flowable.FlowableFlatMapSingle<>(catalogChanges, mapper, false, Integer.MAX_VALUE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ViewerCallbackConsumer(this, 5));
        this.disposables.add(subscription);
    }

    public final Single<List<ServiceSettings>> loadBooks() {
        this.isLoading.onNext(Boolean.FALSE);
        // Nothing runs until the Single is subscribed, and each subscription runs BooksLoader
        // again.
        return Single.fromCallable(new BooksLoader(this)).map(new DispatchingConsumer(this, 0)).subscribeOn(Schedulers.io());
    }

    /** Loads the books again and shows them once loaded. */
    public final void reloadBooks() {
        // With ON_ERROR_MISSING, a failed load goes to RxJavaPlugins as an
        // OnErrorNotImplementedException.
        this.disposables.add(loadBooks().observeOn(AndroidSchedulers.mainThread()).subscribe(new app.callbacks.ConsumerCallbacks(this, 6), Functions.ON_ERROR_MISSING));
    }
}
