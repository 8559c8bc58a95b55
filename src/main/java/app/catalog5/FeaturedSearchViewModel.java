/*
 * Runs a newspaper catalog search for the featured section and exposes the latest result as
 * LiveData. Typed queries pass through queries, are debounced and reach an EventConsumer on the
 * main thread. search builds a new filter from the current one, cancels any running request, marks
 * the result InProgress and starts a load whose result SearchResultBuilder assembles. The one
 * outstanding request is kept in searchRequest, so a newer search or dispose can cancel it.
 */
package app.catalog5;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.concurrent.TimeUnit;

import article.ResultConsumer;

import app.catalog3.FilterFactory;

import app.core.Result;

import app.di3.AppComponent;

import livedata.LiveDataExtensions;

import app.database2.IssueRepository;

import app.ui.EventConsumer;

public final class FeaturedSearchViewModel {
    /**
     * Null when no search is running; search sets it last and disposeSearch clears it.
     */
    public io.reactivex.internal.observers.ConsumerSingleObserver searchRequest;
    public final boolean regionsEnabled;
    public final boolean countriesEnabled;
    public final boolean categoriesEnabled;
    public final boolean languagesEnabled;
    public final boolean articlesEnabled;
    public final io.reactivex.processors.PublishProcessor<String> queries;
    public final kotlin.Lazy searchServiceLazy;
    public final FeaturedRepository featuredRepository;
    public NewspaperFilter filter;
    public final androidx.lifecycle.MutableLiveData<Result<PublicationsSearchResult>> searchResults;
    public io.reactivex.internal.subscribers.LambdaSubscriber querySubscription;

    public FeaturedSearchViewModel() {
        // Mask 31 sets every bit, so regions and articles are off and countries, categories and
        // languages are on, whatever the two arguments.
        this(false, false, 31);
    }

    public final IssueRepository getSearchService() {
        return (IssueRepository) this.searchServiceLazy.getValue();
    }

    public FeaturedSearchViewModel(boolean z, boolean z2, int i) {
        // Bits 1 and 16 pick the default false over the argument, while bits 2, 4 and 8 switch
        // their lists on directly; with mask 0, regions and articles follow z and z2 and the other
        // three are off.
        boolean z3 = (i & 1) != 0 ? false : z;
        boolean z4 = (i & 2) != 0;
        boolean z5 = (i & 4) != 0;
        boolean z6 = (i & 8) != 0;
        boolean z7 = (i & 16) != 0 ? false : z2;
        this.regionsEnabled = z3;
        this.countriesEnabled = z4;
        this.categoriesEnabled = z5;
        this.languagesEnabled = z6;
        this.articlesEnabled = z7;
        this.queries = io.reactivex.processors.PublishProcessor.create();
        // The search service is resolved on first use through SearchServiceProvider.
        this.searchServiceLazy = kotlin.LazyKt.lazy(SearchServiceProvider.INSTANCE);
        this.featuredRepository = new FeaturedRepository();
        this.filter = FilterFactory.createAllFilter();
        this.searchResults = new androidx.lifecycle.MutableLiveData<>();
        // Because the value starts as Loading, reset reports nothing to clear until a first result
        // or InProgress replaces it.
        this.searchResults.setValue(new Result.Loading<>());
        // typed queries are debounced before they reach the search
        io.reactivex.Flowable queryStream = new io.reactivex.internal.operators.flowable.FlowableOnBackpressureLatest<>(this.queries);
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Only the last query before a 300 ms pause reaches the consumer: typing "ti", "tim" and
        // "time" within that window delivers just "time".
        this.querySubscription = (io.reactivex.internal.subscribers.LambdaSubscriber) queryStream.debounce(300L, timeUnit).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventConsumer(this, 1));
    }

    public final void disposeSearch() {
        io.reactivex.internal.observers.ConsumerSingleObserver request = searchRequest;
        if (request != null) {
            io.reactivex.internal.disposables.DisposableHelper.dispose(request);
            searchRequest = null;
        }
    }

    public final void dispose() {
        io.reactivex.internal.subscribers.LambdaSubscriber subscription = this.querySubscription;
        if (subscription != null) {
            io.reactivex.internal.subscriptions.SubscriptionHelper.cancel(subscription);
        }
        io.reactivex.internal.observers.ConsumerSingleObserver request = searchRequest;
        if (request != null) {
            io.reactivex.internal.disposables.DisposableHelper.dispose(request);
        }
        disposeSearch();
    }

    public final boolean reset() {
        filter = FilterFactory.createAllFilter();
        // Returns true only when the LiveData held something other than Loading and was reset.
        if (!(searchResults.getValue() instanceof Result.Loading)) {
            LiveDataExtensions.reset(searchResults);
            return true;
        }
        return false;
    }

    public final void search(String query) {
        Service service;
        // The filter's first service wins; without one the active search service is used, and with
        // neither the search is skipped and nothing is published.
        if (!filter.services.isEmpty()) {
            service = filter.services.get(0);
        } else {
            service = AppComponent.getInstance().getSearch().getActiveService();
        }
        if (service == null) {
            return;
        }
        NewspaperFilter newFilter = filter.clone();
        newFilter.query = query;
        NewspaperFilter previous = filter;
        // Favorites mode keeps every service of the previous filter; other modes narrow the search
        // to the chosen service.
        if (previous.mode == NewspaperFilter.FilterMode.Favorites) {
            newFilter.setServices(previous.services);
        } else {
            newFilter.setService(service);
        }
        filter = newFilter;
        // The previous request is cancelled before the new one starts, so its result cannot land
        // after this one.
        disposeSearch();
        Result<PublicationsSearchResult> current = searchResults.getValue();
        Result.InProgress pending = null;
        if (current != null) {
            // InProgress is derived from the current value, so earlier content travels with it;
            // the same instance is handed to both consumers below.
            pending = Result.toInProgress$default(current, null, false, 3, null);
        }
        if (pending != null) {
            searchResults.setValue(pending);
        }
        io.reactivex.Single request = getSearchService().getNewspapers(newFilter);
        SearchResultBuilder resultBuilder = new SearchResultBuilder(this, newFilter);
        // Results are assembled on the thread that emits the newspapers and delivered on the main
        // thread, where LiveData values are set.
        io.reactivex.Single mapped = new io.reactivex.internal.operators.single.SingleMap<>(request, resultBuilder).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        ResultConsumer onSuccess = new ResultConsumer(this, pending, 2);
        SearchErrorConsumer onError = new SearchErrorConsumer(this, pending, 1);
        io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
        mapped.subscribe(observer);
        searchRequest = observer;
    }

    public final void onQueryChanged(String query) {
        queries.onNext(query);
    }
}
