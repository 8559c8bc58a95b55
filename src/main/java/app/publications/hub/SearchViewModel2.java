/*
 * View model for a filtered publications list that routes each search to one of three back ends by
 * filter kind: paged books from the books repository, issues for cids through the latest issues
 * repository, or the catalog search in the featured search view model. initWithFilter is expected
 * first: it stores the filter, picks which LiveData searchResult exposes, and looks up the
 * service's thumbnail URL before the first reload, and getSearchResult throws until it has run.
 * Filter data and hub items are exposed through FilterDataSource, and onCleared releases the
 * RxJava subscriptions, the featured search and the issues repository.
 */
package app.publications.hub;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.books.BookRepository;
import app.catalog3.Publication;
import app.catalog5.FeaturedSearchViewModel;
import app.catalog5.LatestIssuesRepository;
import app.core.Result;
import app.core.ResourceReader;
import app.di3.AppComponent;
import app.remoteconfig.AppConfiguration;
import app.ui.filters.FilterPopupBase;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchViewModel2 extends ViewModel implements FilterDataSource
{
    public final LatestIssuesRepository newspapersSearchCall;
    /**
     * Lazy view of booksSearchCall.filter.resourceBooks; computed on first read and cached, so a
     * filter set later by initWithFilter is only seen if nothing read this before.
     */
    public final kotlin.Lazy lazyResourceBooks;
    public final FeaturedSearchViewModel booksSearchCall;
    public final BookRepository booksRepository;
    public final ResourceReader resourcesManager;
    public final boolean isBooksAvailable;
    /**
     * Set only by initWithFilter; while null, isBookFilter and hasSubFilter are false and search
     * goes to the catalog.
     */
    public NewspaperFilter filter;
    public String lastQuery;
    public String queryText;
    public String pendingQuery;
    public Boolean hasRegionFilter;
    /**
     * Counts as false when null; when true, toHubItems builds newspaper items with both unfiltered
     * flags off.
     */
    public Boolean hasCountryFilter;
    public final MutableLiveData<FilterDataSource.FilterData> viewState;
    /**
     * Backing LiveData for book and cid searches; searchBooks writes to it directly.
     */
    public final MutableLiveData<Result<SearchResultState>> searchResults;
    /**
     * Chosen in initWithFilter; reading it through getSearchResult before then throws.
     */
    public LiveData<Result<SearchResultState>> searchResult;
    public final MutableLiveData<FilterPopupBase> hubItems;
    public io.reactivex.disposables.CompositeDisposable disposables;

    public SearchViewModel2(BookRepository booksRepository, ResourceReader resourcesManager,
            AppConfiguration appConfiguration) {
        super();
        this.booksRepository = booksRepository;
        this.resourcesManager = resourcesManager;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.isBooksAvailable = appConfiguration.books.enabled;
        class ResourceBooksInitializer extends Lambda implements Function0 {
            ResourceBooksInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return SearchViewModel2.this.booksSearchCall.filter.resourceBooks;
            }
        }

        // The lambda runs on first read, after booksSearchCall below is assigned, so building the
        // lazy first causes no problem.
        this.lazyResourceBooks = kotlin.LazyKt.lazy(new ResourceBooksInitializer());
        this.queryText = "";
        this.newspapersSearchCall = new LatestIssuesRepository(0, 3);
        this.booksSearchCall = new FeaturedSearchViewModel(true, true, 14);
        this.hubItems = new MutableLiveData<>();
        this.viewState = new MutableLiveData<>();
        this.searchResults = new MutableLiveData<>();
    }
    
    public final boolean isBookFilter() {
        final NewspaperFilter filter = this.filter;
        // A null filter yields null, which never equals Book, so this returns false.
        return (filter != null ? filter.type : null) == Publication.PublicationKind.Book;
    }
    
    /**
     * True when the filter has a single cid or a non-empty cids list; e.g. cid null and cids []
     * gives false, while cid null and cids [a] gives true.
     */
    public final boolean hasSubFilter() {
        final NewspaperFilter filter = this.filter;
        final String cid = filter != null ? filter.cid : null;
        if (cid == null) {
            final Collection cids;
            final boolean hasCids;
            if (filter != null && (cids = filter.cids) != null && !cids.isEmpty()) {
                hasCids = true;
            }
            else {
                hasCids = false;
            }
            if (!hasCids) {
                return false;
            }
        }
        return true;
    }
    
    public final void searchBooks(final String query) {
        // The previous value is captured before being replaced and is handed to the page consumer.
        final Result<SearchResultState> searchResults = this.searchResults.getValue();
        // Set even when filter is null, in which case no request follows and this Data value
        // stays.
        this.searchResults.setValue(new Result.Data<>(null, 3));
        io.reactivex.internal.observers.ConsumerSingleObserver observer = null;
        final NewspaperFilter filter = this.filter;
        if (filter != null) {
            // Loads a page of 20 books, subscribes on Schedulers.io() and delivers on AndroidSchedulers.mainThread().
            final io.reactivex.Single single = this.booksRepository.loadBooksPage(filter, query, 20).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            // Both consumers receive the query; the success one also gets the earlier
            // searchResults value and this view model.
            final BookPageConsumer onSuccess = new BookPageConsumer(query, searchResults, this, 1);
            final BookPageErrorConsumer onError = new BookPageErrorConsumer(this, query, 2);
            observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
            single.subscribe(observer);
        }
        if (observer != null) {
            this.disposables.add(observer);
        }
    }
    
    // Books are paged from the books repository, cids go to the latest issues, anything else to the catalog search
    public final void search(final String s) {
        // Order matters: a book filter wins even if it also carries cids, and its query argument s
        // is dropped in favour of null.
        if (this.isBookFilter()) {
            this.searchBooks(null);
        }
        else if (this.hasSubFilter()) {
            final Pair<Service, String> searchParams = this.buildSearchParams();
            // Null params, from no active service or no cid, mean no request is made and
            // searchResults keeps its value.
            if (searchParams != null) {
                this.newspapersSearchCall.observeIssues(searchParams, null);
            }
        }
        else {
            this.booksSearchCall.search(s);
        }
    }
    
    public final List<HubItemView<?>> toHubItems(final Result<List<Publication>> result) {
        // Null data yields an empty list rather than an exception.
        final Iterable iterable = result.getData();
        final List list;
        if (iterable != null) {
            final ArrayList items = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
            list = items;
            for (final Publication publication : (Iterable<Publication>) iterable) {
                final Boolean hasCountryFilter = this.hasCountryFilter;
                // A null hasCountryFilter counts as false, so items default to unfiltered true.
                final boolean countryFiltered = hasCountryFilter != null ? hasCountryFilter.booleanValue() : false;
                final boolean unfiltered = !countryFiltered;
                items.add(new HubItemView.Publication(
                        new HubItem.Newspaper(publication, false, unfiltered, unfiltered, false, 18, null)));
            }
        }
        else {
            list = EmptyList.INSTANCE;
        }
        return list;
    }
    
    public final Pair<Service, String> buildSearchParams() {
        final Service service = AppComponent.getInstance().getSearch().getActiveService();
        // Without an active service there are no parameters at all, whatever the filter holds.
        if (service == null) {
            return null;
        }
        final NewspaperFilter filter = this.filter;
        boolean hasCids = false;
        if (filter != null) {
            final Collection cids = filter.cids;
            if (cids != null && !cids.isEmpty()) {
                hasCids = true;
            }
        }
        String cid;
        // A non-empty cids list takes precedence over the single cid.
        if (!hasCids) {
            final NewspaperFilter current = this.filter;
            if (current == null || (cid = current.cid) == null) {
                return null;
            }
        }
        else {
            final NewspaperFilter current = this.filter;
            final List<String> cids;
            if (current != null && (cids = current.cids) != null) {
                // Joins with commas, no prefix or suffix and no limit (-1), so cids [a, b, c]
                // become the string a,b,c.
                cid = kotlin.collections.CollectionsKt.joinToString(cids, ",", "", "", -1, "...", null);
            }
            else {
                cid = "";
            }
        }
        return new Pair<>(service, cid);
    }
    
    /**
     * Sets the list up for the filter and runs the first search. Book and cid filters fill
     * searchResults; any other filter is the catalog search, mapped for the list.
     */
    public final void initWithFilter(final NewspaperFilter filter, final boolean haveIssues, final boolean onlyTitles) {
        this.filter = filter;
        this.hasRegionFilter = haveIssues;
        this.hasCountryFilter = onlyTitles;
        // The featured search shares this filter object, which the catalog result mapper reads for
        // its hot-spot check.
        this.booksSearchCall.filter = filter;
        // Decided once per call: book and cid filters expose searchResults directly, while catalog
        // results pass through SearchResultMapper, which only runs while the mapped LiveData is
        // observed.
        this.searchResult = this.isBookFilter() || this.hasSubFilter() ? this.searchResults
                : (LiveData<Result<SearchResultState>>) (LiveData) androidx.lifecycle.Transformations.map(this.booksSearchCall.searchResults, new SearchResultMapper(this)::apply);
        // The list's covers are built on the service's thumbnail base URL (queryText, which the
        // list hands to its cells), so it is looked up before the first search.
        final Service service = AppComponent.getInstance().getSearch().getActiveService();
        if (service == null) {
            // With no service the search runs at once and queryText keeps its current value.
            this.reload();
            return;
        }
        // Both outcomes call reload, so the first search runs whether or not the URL lookup
        // succeeds; on error queryText keeps its previous value.
        this.disposables.add(app.service2.CdnUrls.thumbnailUrls(service)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(url -> {
                    this.queryText = url;
                    this.reload();
                }, error -> this.reload()));
    }

    /** Runs the search for the filter's query again (the retry button). */
    public final void reload() {
        final NewspaperFilter filter = this.filter;
        // A null filter passes a null query, which reaches the catalog search since neither filter
        // check holds.
        this.search(filter != null ? filter.query : null);
    }

    @Override
    public final void onCleared() {
        this.disposables.clear();
        this.booksSearchCall.dispose();
        this.newspapersSearchCall.clear();
    }
    
    @Override
    public final LiveData getFilterData() {
        return this.viewState;
    }
    
    @Override
    public final MutableLiveData<FilterPopupBase> getResults() {
        return this.hubItems;
    }

    public final LiveData<Result<SearchResultState>> getSearchResult() {
        final LiveData<Result<SearchResultState>> searchResult = this.searchResult;
        if (searchResult == null) {
            // Throws UninitializedPropertyAccessException naming searchResult; the throw null only
            // satisfies the compiler.
            Intrinsics.throwUninitializedPropertyAccessException("searchResult");
            throw null;
        }
        return searchResult;
    }

    public final void setSearchResult(final LiveData<Result<SearchResultState>> searchResult) {
        this.searchResult = searchResult;
    }
}
