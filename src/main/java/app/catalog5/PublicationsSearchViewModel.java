/*
 * Holds the state of a publication search. Queries sent through search() go into a PublishSubject,
 * are debounced by 300 ms on the computation scheduler, and reach the search consumer on the main
 * thread. That consumer works with searchResults, sortOrder and the subscription fields.
 * searchResults starts at Result.Loading, and resetFilter() restores the all-publications filter.
 */
package app.catalog5;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import java.util.concurrent.TimeUnit;
import app.catalog3.FilterFactory;
import app.core.Result;
import app.torrafen.ResultConsumer;
import livedata.LiveDataExtensions;
import m7.PagingConfig;
import app.catalog6.PublicationRepository;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.flowable.FlowableFromObservable;
import io.reactivex.internal.subscribers.LambdaSubscriber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class PublicationsSearchViewModel {
    /**
     * Matches the page size of 18 given to searchRepository's PagingConfig.
     */
    public final int maxResults = 18;
    /**
     * Raw queries; only the last one of a burst gets through the debounce.
     */
    public final PublishSubject<PublicationsSearchQuery> searchQueries = PublishSubject.create();
    /**
     * Resolved through CurrentServicesSupplier on first read.
     */
    public final Lazy<Object> services = LazyKt.lazy(CurrentServicesSupplier.INSTANCE);
    /** The local publications store the found titles are matched against. */
    public final Lazy<app.database2.IssueRepository> issueRepository = LazyKt.lazy(() -> app.di3.AppComponent.getInstance().getIssueRepository());
    public final PublicationRepository searchRepository = new PublicationRepository(
            new PagingConfig(18));
    public NewspaperFilter currentFilter;
    /**
     * resetFilter treats a Result.Loading value here as a search in progress.
     */
    public final MutableLiveData<Result<PublicationsSearchResult>> searchResults;
    public PublicationRepository.SortOrder sortOrder;
    /**
     * The debounced query subscription, made once in the constructor. disposeSubscriptions leaves
     * it running.
     */
    public LambdaSubscriber searchDisposable;
    public ConsumerSingleObserver searchSubscription;
    public ConsumerSingleObserver featuredSubscription;

    public PublicationsSearchViewModel() {
        this.currentFilter = FilterFactory.createAllFilter();
        MutableLiveData<Result<PublicationsSearchResult>> liveData = new MutableLiveData<>();
        this.searchResults = liveData;
        this.sortOrder = PublicationRepository.SortOrder.Relevance;
        liveData.setValue(new Result.Loading<>());
        // Example: queries sent at 0, 100 and 200 ms give one emission, the last query, at about
        // 500 ms.
        Flowable<PublicationsSearchQuery> queries = new FlowableFromObservable<>(this.searchQueries);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        this.searchDisposable = (LambdaSubscriber) queries
                .debounce(300L, unit)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer(this, 4));
    }

    /**
     * Disposes the search and featured requests if present and clears the fields, so a second call
     * does nothing.
     */
    public final void disposeSubscriptions() {
        ConsumerSingleObserver consumerSingleObserver = this.searchSubscription;
        if (consumerSingleObserver != null) {
            DisposableHelper.dispose(consumerSingleObserver);
            this.searchSubscription = null;
        }
        ConsumerSingleObserver consumerSingleObserver2 = this.featuredSubscription;
        if (consumerSingleObserver2 != null) {
            DisposableHelper.dispose(consumerSingleObserver2);
            this.featuredSubscription = null;
        }
    }

    /**
     * The filter is reset in both cases, but the results are reset, and true returned, only when
     * no search is loading.
     */
    public final boolean resetFilter() {
        this.currentFilter = FilterFactory.createAllFilter();
        if (this.searchResults.getValue() instanceof Result.Loading) {
            return false;
        }
        LiveDataExtensions.reset(this.searchResults);
        return true;
    }

    public final void search(String str, PublicationRepository.SortOrder sortOrder2) {
        // Nothing is searched until 300 ms pass with no newer query.
        this.searchQueries.onNext(new PublicationsSearchQuery(str, sortOrder2));
    }
}
