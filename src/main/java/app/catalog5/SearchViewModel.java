/*
 * Backs a search screen and owns its result live data, debounced request streams and paging
 * helpers. searchSubject and queryTextSubject each feed a pipeline that keeps only the newest
 * value under backpressure, waits for 300 ms of quiet, and hands the value to a consumer on the
 * main thread. searchArticles builds the article request for either the v2 REST endpoint or
 * ArticleSearchService and maps the reply. appendResults splits a page into full rows of six and a
 * leftover kept in overflowItems.
 */
package app.catalog5;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackAdapter;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.ArrayList;
import java.util.List;

import app.analytics.ReadingCallbacks;
import app.analytics.TaskConsumer;
import app.catalog3.FilterFactory;
import app.catalog3.SearchItem;
import homefeed.Item;
import app.core.Result;
import app.events.EventLoggingConsumer2;
import app.events.LiveDataInitializer;
import app.onboarding.LiveDataObserver;
import search.HistoryItem;
import search.SearchArticleParams;
import app.service2.SearchApi;
import app.service2.SortOrder;
import params.AnalyticsEvent;
import app.util.ArticleSearchService;
import app.util.Closeables;
import kotlin.jvm.internal.Intrinsics;

public final class SearchViewModel {

    /**
     * Chooses between the v2 REST request and ArticleSearchService in searchArticles; it is fixed
     * at construction.
     */
    public final boolean useNewApi;
    public SearchArticleParams searchParams;

    public final long debounceMillis = 300L;
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public final io.reactivex.disposables.CompositeDisposable disposablesSecondary = new io.reactivex.disposables.CompositeDisposable();
    public final io.reactivex.disposables.CompositeDisposable disposablesTertiary = new io.reactivex.disposables.CompositeDisposable();

    public final Closeables resultCache = new Closeables();
    public final PublicationsSearchViewModel preferences = new PublicationsSearchViewModel();
    public final FeaturedSearchViewModel filterState = new FeaturedSearchViewModel(false, false, 31);
    public final int pageLimit = 18;
    /**
     * Search parameters pushed here are debounced and handled by EventLoggingConsumer2.
     */
    public final io.reactivex.processors.PublishProcessor<SearchArticleParams> searchSubject = io.reactivex.processors.PublishProcessor.create();
    /**
     * Query text pushed here is debounced and handled by TaskConsumer.
     */
    public final io.reactivex.processors.PublishProcessor<String> queryTextSubject = io.reactivex.processors.PublishProcessor.create();
    public io.reactivex.internal.subscribers.LambdaSubscriber searchDisposable;
    public io.reactivex.internal.subscribers.LambdaSubscriber queryDisposable;
    public Result<List<SearchItem>> publicationsResource = new Result.Idle<>();
    public Result<List<HistoryItem>> articlesResource = new Result.Loading<>();
    /** Where past searches are read from: the local search index, looked up when history loads. */
    public final dagger.Lazy<search.SearchIndex> historySource = () -> app.di3.AppComponent.getInstance().getSearchRepository();
    public final int initialPage = 1;
    public int offset;
    public MutableLiveData<Result<List<SearchApi.SearchTerm>>> articlesLiveData = new MutableLiveData<>();
    public final MutableLiveData<Result<ArticlesSearchResult>> publicationsLiveData = new MutableLiveData<>();
    public MutableLiveData<Result<PublicationsSearchResult>> sourceLiveData;
    public MediatorLiveData<Result<PublicationsSearchResult>> resultLiveData = new MediatorLiveData<>();
    public ArrayList pendingItems;
    /**
     * Receives the items from the last appendResults call that did not fill a whole row; it is
     * emptied at the start of each call.
     */
    public final ArrayList overflowItems = new ArrayList<>();
    /**
     * Row width used by appendResults.
     */
    public final int pageSizeLimit = 6;
    public SortOrder sorting = SortOrder.Relevance;
    public String query = "";

    public SearchViewModel() {
        this(false);
    }

    public SearchViewModel(boolean useNewApi) {

        this.preferences.currentFilter = FilterFactory.createAllFilter();
        this.useNewApi = useNewApi;
        LiveDataInitializer.initialize(this.publicationsLiveData);


        // This is the same object as preferences.searchResults, not a copy.
        this.sourceLiveData = this.preferences.searchResults;
        // MediatorLiveData only observes this source while resultLiveData itself has an active
        // observer.
        this.resultLiveData.addSource(this.filterState.searchResults,
                new LiveDataObserver(this, 2));


        // onBackpressureLatest keeps just the newest params while later stages are busy, and
        // debounce emits a value only after 300 ms without a newer one, so a burst of input
        // becomes a single search.
        this.searchDisposable = (io.reactivex.internal.subscribers.LambdaSubscriber) new io.reactivex.internal.operators.flowable.FlowableOnBackpressureLatest<>(this.searchSubject)
                .debounce(300L, java.util.concurrent.TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EventLoggingConsumer2(this, 9));

        // Same shape for raw query text; the two streams debounce independently of each other.
        this.queryDisposable = (io.reactivex.internal.subscribers.LambdaSubscriber) new io.reactivex.internal.operators.flowable.FlowableOnBackpressureLatest<>(this.queryTextSubject)
                .debounce(300L, java.util.concurrent.TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TaskConsumer(this, 4));
    }

    /**
     * Adds source to target, cutting at the last complete row of pageSizeLimit when that cut falls
     * inside source; otherwise all of source is added.
     */
    public final void appendResults(List<Item> target, List<? extends Item> source) {
        this.overflowItems.clear();
        if (!source.isEmpty()) {
            int currentSize = target.size();
            int totalSize = currentSize + source.size();
            int pageSize = this.pageSizeLimit;
            // Largest multiple of pageSize within the combined size. With 4 items in target and 5
            // in source, totalSize is 9 and totalPages is 6. Indices 0 and 1 then join target, and
            // indices 2 to 4 go to overflowItems.
            int totalPages = (totalSize / pageSize) * pageSize;

            // Only whole rows go into target; the incomplete remainder is kept in overflowItems.
            if (totalPages > currentSize && totalPages != currentSize + source.size()) {
                int index = 0;
                for (Object element : source) {
                    int currentIndex = index++;
                    // index goes negative only after an int overflow, which makes the loop throw.
                    if (currentIndex < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    Item item = (Item) element;
                    if (currentIndex + currentSize < totalPages) {
                        target.add(item);
                    } else {
                        this.overflowItems.add(item);
                    }
                }
            } else {
                // Reached when no row boundary falls inside source. 4 plus 2 gives a totalPages of
                // 6, equal to the total. 6 plus 3 gives 6, which is not above the current size. In
                // both cases all items are added, partial row included.
                target.addAll(source);
            }
        }
    }

    /**
     * Returns one page of article items for the query in params, subscribed on io and delivered on
     * the main thread; CallbackAdapter or ReadingCallbacks maps the reply, depending on useNewApi.
     */
    public final io.reactivex.Single<List<Item>> searchArticles(AnalyticsEvent params, int pageSize, int page, SortOrder sorting) {
        io.reactivex.Single single;
        if (useNewApi) {
            Intrinsics.checkNotNullParameter(params, "params");
            Intrinsics.checkNotNullParameter(sorting, "sorting");
            // Targets the default service's v2/search endpoint; the fixed parameters request all
            // search and additional fields with a short text length of 200.
            RestRequest request = new RestRequest(app.core.Services.getDefaultService(), "v2/search");
            request.addParameter("Query", params.getQuery());
            request.addParameter("DocumentsType", "1");
            request.addParameter("ArticleSearchFields", "All");
            request.addParameter("AdditionalFields", "All");
            request.addParameter("ShortTextLength", String.valueOf(200));

            String author = params.getDataParameter("author");
            Intrinsics.checkNotNullExpressionValue(author, "params.getDataParameter(\"author\")");

            if (author.length() > 0) {
                request.addParameter("Author", params.getDataParameter("author"));
            }

            String languages = params.getDataParameter("languages");
            Intrinsics.checkNotNullExpressionValue(languages, "languages");

            boolean hasLanguages = languages.length() > 0;
            // An empty value and the literal text "null" both leave Languages out.
            if (hasLanguages && !Intrinsics.areEqual(languages, "null")) {
                request.addParameter("Languages", languages);
            }

            String countries = params.getDataParameter("countries");
            Intrinsics.checkNotNullExpressionValue(countries, "params.getDataParameter(\"countries\")");

            if (countries.length() > 0) {
                request.addParameter("Countries", params.getDataParameter("countries"));
            }

            String startDate = params.getDataParameter("start");
            Intrinsics.checkNotNullExpressionValue(startDate, "params.getDataParameter(\"start\")");
            // With both start and stop empty, Period is sent, defaulting to AllTime. If either is
            // set, StartDate and EndDate are both sent, even if one of them is empty.
            if (startDate.length() == 0) {
                String endDate = params.getDataParameter("stop");
                Intrinsics.checkNotNullExpressionValue(endDate, "params.getDataParameter(\"stop\")");

                if (endDate.length() == 0) {
                    request.addParameter("Period", params.getDataParameter("date", "AllTime"));
                } else {
                    request.addParameter("StartDate", params.getDataParameter("start"));
                    request.addParameter("EndDate", params.getDataParameter("stop"));
                }
            } else {
                // A non-empty start sends the pair, whatever stop holds.
                request.addParameter("StartDate", params.getDataParameter("start"));
                request.addParameter("EndDate", params.getDataParameter("stop"));
            }

            String hideSimilar = params.getDataParameter("hideSimilar");
            Intrinsics.checkNotNullExpressionValue(hideSimilar, "params.getDataParameter(\"hideSimilar\")");

            if (hideSimilar.length() > 0) {
                request.addParameter("HideSame", params.getDataParameter("hideSimilar"));
            }

            SortOrder sortOrder = sorting;
            SortOrder sortOrderValue = SortOrder.Relevance;
            // Every order other than Relevance is sent as Date.
            String sortOrderStr = sortOrder == sortOrderValue ? "Relevance" : "Date";
            request.addParameter("SortOrder", sortOrderStr);
            // The page number is sent as the continuation token, so page 2 becomes "2".
            request.addParameter("ContinuationToken", String.valueOf(page));
            request.addParameter("Limit", String.valueOf(pageSize));

            // onTerminateDetach lets the finished request drop its references to the subscriber.
            io.reactivex.Single response = request.get().onTerminateDetach();
            CallbackAdapter adapter = new CallbackAdapter(this, 2);
            single = new io.reactivex.internal.operators.single.SingleMap<>(response, adapter);

        } else {
            // This path passes params, page size, page and sort straight to ArticleSearchService,
            // without the not-null checks done in the other branch.
            io.reactivex.Single response = ArticleSearchService.search(params, pageSize, page, sorting).onTerminateDetach();
            ReadingCallbacks callbacks = new ReadingCallbacks(this, 3);
            single = new io.reactivex.internal.operators.single.SingleMap<>(response, callbacks);
        }

        // The request runs on io, and the mapped result is delivered on the main thread, whichever
        // branch built it.
        io.reactivex.Scheduler subscribeScheduler = io.reactivex.schedulers.Schedulers.io();
        io.reactivex.Single subscribedSingle = single.subscribeOn(subscribeScheduler);

        io.reactivex.Scheduler observeScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        return subscribedSingle.observeOn(observeScheduler);
    }

}
