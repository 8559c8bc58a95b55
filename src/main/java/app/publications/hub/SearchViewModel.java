/*
 * Backs the search screen with LiveData for suggestions (history plus story suggestions),
 * publications, articles, books and sections, and maps them to screen states. Publications and
 * articles go through searchRepository, whose query, debounce delay and paging state this class
 * reads and writes. Books use booksRepository and sections use interestsManager, which must be
 * assigned before searchSections or loadSections do anything. Each request is an RxJava Single
 * observed on the main thread, and its observer joins a CompositeDisposable, so a new books or
 * sections search cancels the previous one and onCleared tears all of them down.
 * combineSearchResults merges downloaded and searched publications into one result.
 */
package app.publications.hub;

import androidx.lifecycle.LiveData;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.service2.SearchApi;
import homefeed.ArticleItem;
import app.books.BookRepository;
import app.books.InterestsManager;
import callbacks.ResultCallback;
import app.catalog3.CallbackDispatcher;
import app.catalog3.FilterFactory;
import app.catalog3.Publication;
import app.catalog3.SearchItem;
import livedata.LiveDataExtensions;
import app.remoteconfig.AppConfiguration;
import consumers.QueryConsumer;
import app.core.ResourceReader;
import app.core.Result;
import app.di3.AppComponent;
import app.catalog.WeightedTag;
import errors.BooksPageErrorConsumer;
import handlers.ErrorHandler;
import app.hub2.SearchPagerAdapter;
import app.publication.Interest;
import params.AnalyticsEvent;
import app.catalog5.ArticlesAppendConsumer;
import app.catalog5.FeaturedSearchViewModel;
import repository.PageAppendConsumer;
import app.catalog5.PublicationsSearchViewModel;
import search.HistoryItem;
import search.SearchArticleParams;
import app.subscriptions.ErrorHandlingConsumer;
import app.util.DeviceUtils;
import util.Results;

public final class SearchViewModel extends androidx.lifecycle.ViewModel {
    public LiveData<Result<Boolean>> publicationsSearchState;
    public LiveData<Result<Boolean>> articlesSearchState;
    public Boolean booksAvailableFlag;
    /**
     * Assigned from outside after construction; while it is null, searchSections and loadSections
     * return without touching sectionResults.
     */
    public InterestsManager interestsManager;
    /**
     * Paging cursor for books; searchBooks resets it to null so each new query starts from the
     * first page.
     */
    public String booksCursor;
    /**
     * Holds the publications and articles search state, the current query, the debounce delay and
     * the page limit; onCleared also disposes its subscriptions and resets its resources to Idle.
     */
    public final app.catalog5.SearchViewModel searchRepository;
    public final BookRepository booksRepository;
    public final ResourceReader resourcesManager;
    /**
     * Read once from booksRepository at construction; clearSearch resets the books results only
     * when it is true.
     */
    public final boolean booksEnabled;
    public final androidx.lifecycle.MutableLiveData<SearchPagerAdapter.SearchSection> filterEvents;
    public final androidx.lifecycle.MutableLiveData<SearchPagerAdapter.SearchSection> publicationFilter;
    public androidx.lifecycle.MediatorLiveData<Boolean> loadingFlag;
    public androidx.lifecycle.MutableLiveData<Result<List<SearchItem>>> categoriesResult;
    public androidx.lifecycle.MutableLiveData<Result<List<HistoryItem>>> suggestionsResult;
    /**
     * Number of history entries asked for by loadSuggestions.
     */
    public final int pageSize;
    public final androidx.lifecycle.MediatorLiveData<Result<List<SearchItem>>> listResult;
    public final boolean showTitles;
    public final androidx.lifecycle.MutableLiveData<Boolean> hasResultsLive;
    public final androidx.lifecycle.MutableLiveData<Result<List<Interest>>> sectionResults;
    public final androidx.lifecycle.MutableLiveData<Result<List<Book>>> bookResults;
    public String bookQuery;
    public final androidx.lifecycle.MutableLiveData<HomeFeedSection> selectedSection;
    public final androidx.lifecycle.MutableLiveData<String> queryLive;
    public final androidx.lifecycle.MutableLiveData<Book> selectedBook;
    public androidx.lifecycle.MutableLiveData<Result<ArticlesSearchResult>> bookDetails;
    public androidx.lifecycle.MutableLiveData<Result<PublicationsSearchResult>> searchSuggestions;
    /**
     * Reused by combineSearchResults, which clears it and refills it with the downloaded
     * publications on every merge, so after a call it holds the latest downloaded list.
     */
    public final ArrayList foundNewspapers;
    public final androidx.lifecycle.MediatorLiveData<Boolean> articlesLoaded;
    public final androidx.lifecycle.MutableLiveData<Boolean> booksFlag;
    public final androidx.lifecycle.MutableLiveData<Boolean> booksLoaded;
    /** Whether the last publications search found no publications; follows searchSuggestions. */
    public final androidx.lifecycle.MediatorLiveData<Boolean> publicationsEmpty;
    public final androidx.lifecycle.MediatorLiveData<Result<Boolean>> articlesState;
    public final androidx.lifecycle.MediatorLiveData<Result<Boolean>> publicationsState;
    public final androidx.lifecycle.MediatorLiveData<Result<Boolean>> regionsState;
    /**
     * Books requested per page by searchBooks.
     */
    public final int bookPageSize;
    /**
     * Snapshot of searchRepository.pageLimit taken in the constructor; later changes to the
     * repository value are not seen here.
     */
    public final int publicationsLimit;
    /**
     * Page size put into every SearchArticleParams built by setArticlesFilter, and so also used by
     * searchArticles when it loads further pages.
     */
    public final int articlesPageSize;
    public String lastBookQuery;
    /**
     * Article query held back until submitPendingArticleQuery sends it; it is emptied after
     * sending and by clearSearch.
     */
    public String pendingArticleQuery;
    /**
     * Cleared, not disposed, in onCleared, like the two composites below, so it still accepts new
     * observers afterwards.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Holds the running sections request; searchSections clears it first so only the newest
     * query's result arrives.
     */
    public final io.reactivex.disposables.CompositeDisposable sectionsDisposables;
    /**
     * Holds the running books request; searchBooks clears it first so a page for an earlier query
     * is not delivered after a newer search starts.
     */
    public final io.reactivex.disposables.CompositeDisposable booksDisposables;
    public final boolean sectionsEnabled;
    public final boolean isCategoriesHidden;
    /**
     * Filters keyed by string and kept in insertion order; clearSearch empties it.
     */
    public final LinkedHashMap<String, android.os.Parcelable> selectedFilters;
    /** Null until the screen has set the view model up; then whether it was opened from downloaded. */
    public Boolean isOpenedFromDownloaded;
    /** The sections (interests) search runs: the same flag as sectionsEnabled. */
    public final boolean isCountriesEnabled;
    public LiveData<Result<Boolean>> interestsSearchStatus;
    public LiveData<Result<Boolean>> booksSearchStatus;
    /** True while results (tabs and pages) are shown rather than the suggestions. */
    public final androidx.lifecycle.MediatorLiveData<Boolean> searchState;

    /**
     * Reads only booksRepository, appConfiguration and the repository's page limit here;
     * interestsManager is left null and every LiveData starts with no value.
     */
    public SearchViewModel(app.catalog5.SearchViewModel searchRepository, BookRepository booksRepository,
            AppConfiguration appConfiguration, ResourceReader resourcesManager) {
        super();
        this.searchRepository = searchRepository;
        this.booksRepository = booksRepository;
        this.resourcesManager = resourcesManager;
        booksEnabled = booksRepository.isEnabled();
        filterEvents = new androidx.lifecycle.MutableLiveData<>();
        publicationFilter = new androidx.lifecycle.MutableLiveData<>();
        loadingFlag = new androidx.lifecycle.MediatorLiveData<>();
        categoriesResult = new androidx.lifecycle.MutableLiveData<>();
        suggestionsResult = new androidx.lifecycle.MutableLiveData<>();
        pageSize = 10;
        listResult = new androidx.lifecycle.MediatorLiveData<>();
        showTitles = true;
        hasResultsLive = new androidx.lifecycle.MutableLiveData<>();
        sectionResults = new androidx.lifecycle.MutableLiveData<>();
        bookResults = new androidx.lifecycle.MutableLiveData<>();
        bookQuery = "";
        selectedSection = new androidx.lifecycle.MutableLiveData<>();
        queryLive = new androidx.lifecycle.MutableLiveData<>();
        selectedBook = new androidx.lifecycle.MutableLiveData<>();
        bookDetails = new androidx.lifecycle.MutableLiveData<>();
        searchSuggestions = new androidx.lifecycle.MutableLiveData<>();
        publicationsEmpty = new androidx.lifecycle.MediatorLiveData<>();
        // Recomputed on each searchSuggestions change: true only when dataOrNull yields data whose
        // newspapers are empty, and a result with no data gives false.
        publicationsEmpty.addSource(searchSuggestions, result -> {
            PublicationsSearchResult data = app.util.Closeables.dataOrNull(result);
            publicationsEmpty.setValue(data != null && app.util.Closeables.isEmpty(data.newspapers));
        });
        foundNewspapers = new ArrayList<>();
        articlesLoaded = new androidx.lifecycle.MediatorLiveData<>();
        booksFlag = new androidx.lifecycle.MutableLiveData<>();
        booksLoaded = new androidx.lifecycle.MutableLiveData<>();
        articlesState = new androidx.lifecycle.MediatorLiveData<>();
        publicationsState = new androidx.lifecycle.MediatorLiveData<>();
        regionsState = new androidx.lifecycle.MediatorLiveData<>();
        bookPageSize = 20;
        publicationsLimit = searchRepository.pageLimit;
        articlesPageSize = 72;
        lastBookQuery = "";
        pendingArticleQuery = "";
        disposables = new io.reactivex.disposables.CompositeDisposable();
        sectionsDisposables = new io.reactivex.disposables.CompositeDisposable();
        booksDisposables = new io.reactivex.disposables.CompositeDisposable();
        sectionsEnabled = appConfiguration.sections.enabled;
        isCountriesEnabled = sectionsEnabled;
        searchState = new androidx.lifecycle.MediatorLiveData<>();
        // Categories are hidden exactly when the catalog configuration does not show them.
        isCategoriesHidden = !appConfiguration.catalog.showCategories;
        selectedFilters = new LinkedHashMap<>();
    }

    /**
     * Tears down both this view model and the shared repository. The repository's main and
     * secondary composites are disposed, so anything added to them later is disposed at once,
     * while the three local composites are only cleared. Resetting both repository resources to
     * Idle means the next reader sees no stale data.
     */
    @Override
    public final void onCleared() {
        app.catalog5.SearchViewModel repository = searchRepository;
        repository.disposables.dispose();
        PublicationsSearchViewModel publicationsSearch = repository.preferences;
        io.reactivex.internal.subscribers.LambdaSubscriber job = publicationsSearch.searchDisposable;
        // The pending publications search is cancelled and the field is set to null, so later code
        // that checks it sees no running search.
        if (job != null) {
            io.reactivex.internal.subscriptions.SubscriptionHelper.cancel(job);
            publicationsSearch.searchDisposable = null;
        }
        publicationsSearch.disposeSubscriptions();
        repository.filterState.reset();
        repository.disposablesSecondary.dispose();
        repository.publicationsResource = new Result.Idle<>();
        repository.articlesResource = new Result.Idle<>();
        disposables.clear();
        sectionsDisposables.clear();
        booksDisposables.clear();
    }

    /**
     * Order matters. setSearchQuery("", false) first stores the empty query and reruns the
     * publications search without touching the downloaded filter. Sections and books are reset
     * only when their features are enabled. The articles search is then restarted with an empty
     * "Articles" query. Finally the publications filter, the two repository LiveData and the
     * selected filters are reset.
     */
    public final void clearSearch() {
        setSearchQuery("", false);
        if (sectionsEnabled) {
            searchSections("");
        }
        if (booksEnabled) {
            searchBooks("");
        }
        pendingArticleQuery = "";
        setArticlesFilter(new AnalyticsEvent("", "Articles"));
        app.catalog5.SearchViewModel repository = searchRepository;
        repository.preferences.resetFilter();
        LiveDataExtensions.reset(repository.publicationsLiveData);
        LiveDataExtensions.reset(repository.articlesLiveData);
        selectedFilters.clear();
    }

    /**
     * Results are shown while a query is set; an empty query shows the suggestions.
     */
    public final Boolean buildSearchState() {
        return searchRepository.query.length() > 0;
    }

    /**
     * Because && binds tighter than ||, the data check applies only to loading. Null and Idle are
     * always empty, while a Loading that still carries earlier data counts as having content, so
     * old results can stay on screen during a refresh.
     */
    public final boolean isEmptyOrLoading(Result<?> result) {
        return result == null || result instanceof Result.Idle || Results.isLoading(result) && result.getData() == null;
    }

    /**
     * Maps a list result to a screen state. Idle, or Loading without data, becomes Loading;
     * Loading with data becomes Success(TRUE); Error keeps its message; and Success with an empty
     * list becomes an Error built from error_searching and the current query. For example, an
     * empty Success while searchRepository.query is "tax" yields an Error whose message is
     * error_searching formatted with "tax". Any other subtype maps to Success(TRUE).
     */
    public final <T> Result<Boolean> mapToSearchState(Result<List<T>> result) {
        Result state;
        if (result instanceof Result.Idle) {
            state = new Result.Loading<>(null, 3);
        } else if (result instanceof Result.Loading) {
            state = ((Result.Loading) result).data == null ? new Result.Loading<>(null, 3) : new Result.Success<>(Boolean.TRUE, false);
        } else if (result instanceof Result.Error) {
            state = new Result.Error<>(((Result.Error) result).message, false, null, 12);
        } else if (result instanceof Result.Success) {
            if (((List) ((Result.Success) result).data).isEmpty()) {
                String format = resourcesManager.getString(com.evsanor.magnoliabn2.android.R.string.error_searching);
                String message = String.format(format, searchRepository.query);
                state = new Result.Error<>(message, false, null, 12);
            } else {
                state = new Result.Success<>(Boolean.TRUE, false);
            }
        } else {
            state = new Result.Success<>(Boolean.TRUE, false);
        }
        return state;
    }

    /**
     * Sets suggestionsResult to loading on top of its current value and marks the repository's
     * articlesResource as loading. It then loads up to pageSize (10) history entries for an empty
     * prefix, and the observer joins the repository's disposables, which onCleared disposes.
     */
    public final void loadSuggestions() {
        androidx.lifecycle.MutableLiveData<Result<List<HistoryItem>>> history = suggestionsResult;
        history.setValue(Results.loading(history.getValue()));
        app.catalog5.SearchViewModel repository = searchRepository;
        int count = this.pageSize;
        // Receives a Result of history entries. Present data becomes a Success; otherwise a
        // Loading keeps the previous value marked as loading, and an Error becomes a recoverable
        // Error with an empty message.
        final class HistoryCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public final Object invoke(Object value) {
                Result result = (Result) value;
                SearchViewModel viewModel = SearchViewModel.this;
                List list = (List) result.getData();
                kotlin.Unit posted;
                if (list != null) {
                    viewModel.suggestionsResult.setValue(new Result.Success<>(list, false));
                    posted = kotlin.Unit.INSTANCE;
                } else {
                    posted = null;
                }
                // posted is null only when the result had no data; a Success with null data then
                // matches neither branch and leaves suggestionsResult as it was.
                if (posted == null) {
                    if (result instanceof Result.Loading) {
                        androidx.lifecycle.MutableLiveData liveData = viewModel.suggestionsResult;
                        liveData.setValue(Results.loading((Result) liveData.getValue()));
                    } else if (result instanceof Result.Error) {
                        viewModel.suggestionsResult.setValue(new Result.Error<>("", true, null, 12));
                    }
                }
                return kotlin.Unit.INSTANCE;
            }

            public HistoryCallback() {
                super(1);
            }
        }
        HistoryCallback callback = new HistoryCallback();
        repository.articlesResource = Result.toLoading(repository.articlesResource, null, false, 3, null);
        io.reactivex.disposables.CompositeDisposable repositoryDisposables = repository.disposables;
        // onErrorReturnItem turns a failing history source into an empty list, so onSuccess still
        // runs instead of onError.
        io.reactivex.Single single = SearchService.loadHistory("", repository.historySource, count).onTerminateDetach().onErrorReturnItem(kotlin.collections.EmptyList.INSTANCE).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        ResultCallback onSuccess = new ResultCallback(repository, callback, 3);
        CallbackDispatcher onError = new CallbackDispatcher(repository, 7);
        io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
        single.subscribe(observer);
        repositoryDisposables.add(observer);
    }

    /**
     * Loads the next page of sections. It returns at once while sectionResults is already Loading,
     * which keeps one page request in flight, or while interestsManager is null. Unlike
     * searchSections, it applies no debounce delay and does not reset the manager's page, and the
     * current list goes to PageAppendConsumer together with the request.
     */
    public final void loadSections() {
        if (!(this.sectionResults.getValue() instanceof Result.Loading)) {
            InterestsManager manager = interestsManager;
            if (manager != null) {
                Result<List<Interest>> current = this.sectionResults.getValue();
                List list = current != null ? current.getData() : null;
                androidx.lifecycle.MutableLiveData<Result<List<Interest>>> sections = this.sectionResults;
                Result<List<Interest>> latest = sections.getValue();
                // Marks loading while keeping the latest value; with no value yet, sectionResults
                // stays null.
                sections.setValue(latest != null ? Result.toLoading(latest, null, true, 1, null) : null);
                io.reactivex.disposables.CompositeDisposable subscriptions = this.sectionsDisposables;
                io.reactivex.Single single = manager.getInterests().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).onTerminateDetach();
                PageAppendConsumer onSuccess = new PageAppendConsumer(list, manager, this, 1);
                ErrorHandler onError = new ErrorHandler(this, 7);
                io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
                single.subscribe(observer);
                // Added to sectionsDisposables, so a later searchSections cancels a page that is
                // still in flight.
                subscriptions.add(observer);
            }
        }
    }

    /**
     * Merges the downloaded publications (resultLiveData) with the searched ones (sourceLiveData).
     * When both are errors, the downloaded error is returned unchanged. When either side is
     * unsettled, the result is Loading, or Idle if both are null or Idle. Otherwise a merged
     * Success is built, with the filter, countries, categories, languages, regions and custom
     * categories taken from the searched side.
     */
    public final Result<PublicationsSearchResult> combineSearchResults() {
        Result downloaded = searchRepository.resultLiveData.getValue();
        Result publications = searchRepository.sourceLiveData.getValue();
        // Reads as: not both sides are errors.
        if (!(downloaded != null && Results.isError(downloaded)) || !(publications != null && Results.isError(publications))) {
            boolean downloadedSuccess = downloaded != null && Results.isSuccess(downloaded);
            // True when either side is neither a success nor an error according to Results, so no
            // merge happens yet.
            if (!downloadedSuccess && !(downloaded != null && Results.isError(downloaded))
                    || !(publications != null && Results.isSuccess(publications)) && !(publications != null && Results.isError(publications))) {
                if (downloaded != null && !(downloaded instanceof Result.Idle) || publications != null && !(publications instanceof Result.Idle)) {
                    downloaded = new Result.Loading<>(null, 3);
                } else {
                    downloaded = new Result.Idle<>();
                }
            } else {
                foundNewspapers.clear();
                PublicationsSearchResult downloadedData = (PublicationsSearchResult) downloaded.getData();
                if (downloadedData != null) {
                    Result<List<Publication>> newspapers = downloadedData.getNewspapers();
                    if (newspapers != null) {
                        List<Publication> items = newspapers.getData();
                        if (items != null) {
                            foundNewspapers.addAll(items);
                        }
                    }
                }
                PublicationsSearchResult publicationsData = (PublicationsSearchResult) publications.getData();
                Result<List<Publication>> publicationNewspapers;
                Iterable iterable;
                if (publicationsData == null || (publicationNewspapers = publicationsData.getNewspapers()) == null
                        || (iterable = publicationNewspapers.getData()) == null) {
                    // Missing search data contributes an empty list of newspapers.
                    iterable = kotlin.collections.EmptyList.INSTANCE;
                }
                // Newspapers already found first, then the search results that are not among them
                ArrayList remaining = new ArrayList<>();
                for (Object item : iterable) {
                    Publication publication = (Publication) item;
                    if (!foundNewspapers.contains(publication)) {
                        remaining.add(item);
                    }
                }
                // Example: downloaded [A, B] and searched [B, C] give remaining [C]; found is then
                // inserted at index 0, giving [A, B, C]. Membership uses Publication.equals.
                List merged = kotlin.collections.CollectionsKt.toMutableList(remaining);
                ArrayList found = foundNewspapers;
                ((ArrayList) merged).addAll(0, found);
                PublicationsSearchResult filterSource = (PublicationsSearchResult) publications.getData();
                NewspaperFilter filter;
                if (filterSource == null || (filter = filterSource.getFilter()) == null) {
                    // With no filter in the search data, FilterFactory.createAllFilter supplies
                    // one.
                    filter = FilterFactory.createAllFilter();
                }
                Result.Success newspapersResult = new Result.Success<>(merged, false);
                PublicationsSearchResult countriesSource = (PublicationsSearchResult) publications.getData();
                List countries;
                if (countriesSource == null || (countries = countriesSource.getCountries()) == null) {
                    countries = kotlin.collections.EmptyList.INSTANCE;
                }
                PublicationsSearchResult categoriesSource = (PublicationsSearchResult) publications.getData();
                List categories;
                if (categoriesSource == null || (categories = categoriesSource.getCategories()) == null) {
                    categories = kotlin.collections.EmptyList.INSTANCE;
                }
                PublicationsSearchResult languagesSource = (PublicationsSearchResult) publications.getData();
                List languages;
                if (languagesSource == null || (languages = languagesSource.getLanguages()) == null) {
                    languages = kotlin.collections.EmptyList.INSTANCE;
                }
                PublicationsSearchResult regionsSource = (PublicationsSearchResult) publications.getData();
                RegionsInfo info = regionsSource != null ? regionsSource.getRegions() : null;
                PublicationsSearchResult customSource = (PublicationsSearchResult) publications.getData();
                List customCategories = customSource != null ? customSource.getCustomCategories() : null;
                PublicationsSearchResult combined = new PublicationsSearchResult(filter, newspapersResult, countries, categories,
                        languages, info, customCategories);
                // The cache flag of the searched side is carried into the merged Success.
                boolean appending = publications.isFromCache;
                downloaded = new Result.Success<>(combined, appending);
            }
        }
        return downloaded;
    }

    /**
     * Builds the suggestion list from history (suggestionsResult) and story suggestions
     * (articlesLiveData). Only a history Success produces items. A history Error is passed on with
     * its message and recoverable flag, and anything else, including null, yields Loading whatever
     * the suggestions hold.
     */
    public final Result<List<SearchItem>> buildSuggestionItems() {
        Result<List<HistoryItem>> history = suggestionsResult.getValue();
        Result<List<SearchApi.SearchTerm>> suggestions = searchRepository.articlesLiveData.getValue();
        Result items;
        if (history instanceof Result.Success) {
            boolean hasSuggestions = suggestions instanceof Result.Success;
            // History is cut to maxItems only when story suggestions are present and non-empty.
            boolean limitHistory = hasSuggestions && !((Collection) ((Result.Success) suggestions).data).isEmpty();
            int maxItems;
            // Example on a phone: 6 history entries and 3 suggestions give the header, 4 history
            // items, MoreItem and 3 suggestion items, 9 entries in all. With no suggestions, all 6
            // history entries follow the header.
            if (DeviceUtils.isTablet()) {
                maxItems = 8;
            } else {
                maxItems = 4;
            }
            ArrayList list = new ArrayList<>();
            Result.Success historySuccess = (Result.Success) history;
            // No header is added for an empty history.
            if (!((Collection) historySuccess.data).isEmpty()) {
                list.add(SearchItem.SectionHeaderItem.INSTANCE);
                if (limitHistory) {
                    Iterable limited = kotlin.collections.CollectionsKt.take((Iterable) historySuccess.data, maxItems);
                    // The 10 is only a capacity hint, used when the iterable is not a Collection.
                    int size = kotlin.collections.CollectionsKt.collectionSizeOrDefault(limited, 10);
                    ArrayList entries = new ArrayList<>(size);
                    for (HistoryItem item : (Iterable<HistoryItem>) limited) {
                        String value = item.text;
                        entries.add(new SearchItem.HistoryItem(value));
                    }
                    list.addAll(entries);
                } else {
                    Iterable all = (Iterable) historySuccess.data;
                    int size = kotlin.collections.CollectionsKt.collectionSizeOrDefault(all, 10);
                    ArrayList entries = new ArrayList<>(size);
                    for (HistoryItem item : (Iterable<HistoryItem>) all) {
                        String value = item.text;
                        entries.add(new SearchItem.HistoryItem(value));
                    }
                    list.addAll(entries);
                }
            }
            if (hasSuggestions) {
                Result.Success suggestionsSuccess = (Result.Success) suggestions;
                // Suggestions that are not a Success, or are empty, add nothing, not even
                // MoreItem.
                if (!((Collection) suggestionsSuccess.data).isEmpty()) {
                    list.add(SearchItem.MoreItem.INSTANCE);
                    Iterable limited = kotlin.collections.CollectionsKt.take((Iterable) suggestionsSuccess.data, maxItems);
                    int size = kotlin.collections.CollectionsKt.collectionSizeOrDefault(limited, 10);
                    ArrayList entries = new ArrayList<>(size);
                    for (SearchApi.SearchTerm suggestion : (Iterable<SearchApi.SearchTerm>) limited) {
                        String value = suggestion.text;
                        entries.add(new SearchItem.StorySuggestionItem(value));
                    }
                    list.addAll(entries);
                }
            }
            items = new Result.Success<>(list, false);
        } else if (history instanceof Result.Error) {
            Result.Error error = (Result.Error) history;
            String message = error.message;
            boolean recoverable = error.recoverable;
            items = new Result.Error<>(message, recoverable, null, 12);
        } else {
            items = new Result.Loading<>(null, 3);
        }
        return items;
    }

    /**
     * Reports the sort order picked for the publications results.
     */
    public final void trackChangeSearchResultsSorting(app.hub2.SortingHolder.SortOption option) {
        // A null option or sorting reports nothing; otherwise the enum constant's name is sent to
        // the tracker.
        if (option != null && option.sorting != null) {
            AppComponent.getInstance().tracker.trackSelection(option.sorting.name());
        }
    }

    /**
     * Applies a sort order picked for the publications results. Picking the order already in
     * effect does nothing; with a query the search is rerun under the new order, without one the
     * order is only kept for the next search.
     */
    public final void handleSortingSelected(app.hub2.SortingHolder.SortOption option) {
        if (option == null || option.sorting == null) {
            return;
        }
        app.catalog5.PublicationsSearchViewModel preferences = searchRepository.preferences;
        if (option.sorting != preferences.sortOrder) {
            String query = preferences.currentFilter.query;
            // A null or empty filter query counts as no query.
            if (query != null && query.length() > 0) {
                preferences.search(query, option.sorting);
            } else {
                preferences.sortOrder = option.sorting;
            }
        }
    }

    public final void openSection(Interest interest) {
        // postValue allows calls from any thread; observers receive the section later on the main
        // thread, built from the interest's id and name with a weight of 0.0.
        selectedSection.postValue(new HomeFeedSection(new WeightedTag(interest.interestId, interest.interestName, 0.0)));
    }

    public final void setArticlesFilter(AnalyticsEvent query) {
        SearchArticleParams params = new SearchArticleParams(query, articlesPageSize);
        app.catalog5.SearchViewModel repository = searchRepository;
        // searchParams is stored before the subject emits, and searchArticles later reads it to
        // request further pages with the same query and page size.
        repository.searchParams = params;
        repository.searchSubject.onNext(params);
    }

    public final void submitPendingArticleQuery() {
        if (pendingArticleQuery.length() > 0) {
            setArticlesFilter(new AnalyticsEvent(pendingArticleQuery, "Articles"));
            // Clearing after sending means a second call does nothing until a new pending query is
            // set.
            pendingArticleQuery = "";
        }
    }

    /**
     * Each call cancels the running books request and resets the cursor. An empty query resets
     * bookResults and sends no request; otherwise bookResults becomes Loading and the first page
     * of bookPageSize books is requested.
     */
    public final void searchBooks(String query) {
        this.booksDisposables.clear();
        booksCursor = null;
        if (query.length() == 0) {
            bookQuery = "";
            LiveDataExtensions.reset(bookResults);
        } else {
            bookResults.setValue(new Result.Loading<>(null, 3));
            io.reactivex.disposables.CompositeDisposable subscriptions = this.booksDisposables;
            io.reactivex.Single<BookPagedResult> request = booksRepository.searchBooks(query, bookPageSize, null);
            long delay = searchRepository.debounceMillis;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // delay holds back a successful page by debounceMillis. A newer call in that window
            // clears booksDisposables, so during a burst of typing only the last query's page
            // reaches QueryConsumer.
            io.reactivex.Single single = request.delay(delay, unit).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).onTerminateDetach();
            QueryConsumer onSuccess = new QueryConsumer(this, query, 3);
            BooksPageErrorConsumer onError = new BooksPageErrorConsumer(this, 9);
            io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
            single.subscribe(observer);
            subscriptions.add(observer);
        }
    }

    /**
     * Restarts the sections search from page 0 for the new query and cancels any running sections
     * request; with no interestsManager it does nothing. The manager's unsaved interests, page and
     * query are reset before getInterests is called, so the request is made after the manager
     * holds the new query.
     */
    public final void searchSections(String query) {
        InterestsManager manager = interestsManager;
        if (manager != null) {
            this.sectionsDisposables.clear();
            sectionResults.setValue(new Result.Loading<>(null, 3));
            io.reactivex.disposables.CompositeDisposable subscriptions = this.sectionsDisposables;
            manager.unsavedInterests.clear();
            manager.page = 0;
            manager.searchQuery = query;
            io.reactivex.Single<List<Interest>> request = manager.getInterests();
            long delay = searchRepository.debounceMillis;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // Same debounce as for books: the success is delayed, and a newer call cancels it.
            io.reactivex.Single single = request.delay(delay, unit).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).onTerminateDetach();
            InterestsUpdater onSuccess = new InterestsUpdater(this, manager, 0);
            ErrorHandler onError = new ErrorHandler(this, 5);
            io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
            single.subscribe(observer);
            subscriptions.add(observer);
        }
    }

    /**
     * Loads the next page of articles. Nothing happens while publicationsLiveData is already
     * Loading, which keeps one page request running at a time.
     */
    public final void searchArticles() {
        app.catalog5.SearchViewModel repository = searchRepository;
        if (!(repository.publicationsLiveData.getValue() instanceof Result.Loading)) {
            Result<ArticlesSearchResult> current = repository.publicationsLiveData.getValue();
            ArticlesSearchResult result;
            List items;
            if (current != null && (result = current.getData()) != null) {
                items = result.getItems();
            } else {
                items = null;
            }
            // Only load the next page once a non-empty first page is present
            if (items != null && !items.isEmpty()) {
                Result<ArticlesSearchResult> latest = repository.publicationsLiveData.getValue();
                Result.InProgress loading;
                if (latest != null) {
                    // The loading state keeps the latest data, so the current items stay visible;
                    // it is set only when a value exists.
                    loading = Result.toLoading(latest, null, true, 1, null);
                } else {
                    loading = null;
                }
                if (loading != null) {
                    repository.publicationsLiveData.setValue(loading);
                }
                io.reactivex.disposables.CompositeDisposable articleSubscriptions = repository.disposablesSecondary;
                SearchArticleParams params = repository.searchParams;
                // The page is requested with the stored query params and page size, at the
                // repository's offset and sorting. ArticlesAppendConsumer gets the loading state
                // and the current items, and the subscription joins disposablesSecondary, which
                // onCleared disposes.
                articleSubscriptions.add(repository.searchArticles(params.params, params.pageSize, repository.offset, repository.sorting)
                        .subscribe(new ArticlesAppendConsumer(repository, loading, items), new ErrorHandlingConsumer(repository, loading, 5)));
            }
        }
    }

    /**
     * The query is stored in the repository first, so buildSearchState and the empty-result
     * message in mapToSearchState see it. With resetFilter, the downloaded search gets a fresh
     * Downloaded filter, titled from the downloaded string and sorted by title, and is run on the
     * query. The publications search always reruns with its current sort order.
     */
    public final void setSearchQuery(String query, boolean resetFilter) {
        app.catalog5.SearchViewModel repository = searchRepository;
        repository.query = query;
        if (resetFilter) {
            FeaturedSearchViewModel downloadedSearch = repository.filterState;
            NewspaperFilter.Type type = NewspaperFilter.Type.Downloaded;
            String title = AppComponent.getInstance().context.getString(com.evsanor.magnoliabn2.android.R.string.downloaded);
            NewspaperFilter.SortOrder sortOrder = NewspaperFilter.SortOrder.Title;
            NewspaperFilter filter = new NewspaperFilter(type, title, sortOrder, null, null, false, false, null, null, -8);
            downloadedSearch.filter = filter;
            repository.filterState.search(query);
        }
        PublicationsSearchViewModel publicationsSearch = repository.preferences;
        publicationsSearch.search(query, publicationsSearch.sortOrder);
    }

    /**
     * Called by ListResultCallback; writes a list result into categoriesResult. Data becomes a
     * Success, a Loading without data keeps the previous value marked as loading, and an Error
     * becomes a recoverable Error with an empty message. A Success without data changes nothing.
     */
    public final void updateSuggestions(Result<List<SearchItem>> result) {
        List list = result.getData();
        kotlin.Unit posted;
        if (list != null) {
            this.categoriesResult.setValue(new Result.Success<>(list, false));
            posted = kotlin.Unit.INSTANCE;
        } else {
            posted = null;
        }
        if (posted == null) {
            if (result instanceof Result.Loading) {
                androidx.lifecycle.MutableLiveData<Result<List<SearchItem>>> items = this.categoriesResult;
                items.setValue(Results.loading(items.getValue()));
            } else if (result instanceof Result.Error) {
                this.categoriesResult.setValue(new Result.Error<>("", true, null, 12));
            }
        }
    }
}
