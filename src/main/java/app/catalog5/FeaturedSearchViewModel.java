package app.catalog5;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.concurrent.TimeUnit;

import article.ResultConsumer;

import app.catalog3.FilterFactory;

import app.core.Result;

import app.di3.AppComponent;

import livedata.LiveDataUtils;

import app.database2.IssueRepository;

import app.ui.EventConsumer;

public final class FeaturedSearchViewModel {
    public fp.g_2 searchRequest;
    public final boolean regionsEnabled;
    public final boolean countriesEnabled;
    public final boolean categoriesEnabled;
    public final boolean languagesEnabled;
    public final boolean articlesEnabled;
    public final tp.b_2<String> queries;
    public final yp.k_2 searchServiceLazy;
    public final FeaturedRepository featuredRepository;
    public NewspaperFilter filter;
    public final androidx.lifecycle.g0_2<Result<PublicationsSearchResult>> searchResults;
    public op.c_2 querySubscription;

    public FeaturedSearchViewModel() {
        // Mask 31 sets every flag bit: the passed flags are ignored, regions and articles are off,
        // and countries, categories and languages are on.
        this(false, false, 31);
    }

    public final IssueRepository getSearchService() {
        return (IssueRepository) this.searchServiceLazy.getValue();
    }

    public FeaturedSearchViewModel(boolean z, boolean z2, int i) {
        // A set bit in i overrides the argument. For bits 2, 4 and 8, a set bit turns the list on.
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
        this.queries = new tp.b_2<>();
        this.searchServiceLazy = (yp.k_2) yp.e.a(SearchServiceProvider.INSTANCE);
        this.featuredRepository = new FeaturedRepository();
        this.filter = FilterFactory.createAllFilter();
        this.searchResults = new androidx.lifecycle.g0_2<>();
        // Starts as Loading, so reset does nothing until the first result has arrived.
        this.searchResults.l(new Result.Loading<>());
        // typed queries are debounced before they reach the search
        yo.i_2 queryStream = new hp.x_2<>(this.queries);
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Typed queries are debounced by 300 ms on the computation scheduler, then delivered on
        // the main thread.
        this.querySubscription = (op.c_2) queryStream.f(300L).p(up.a_2.b).j(zo.a_2.a()).k(new EventConsumer(this, 1));
    }

    /**
     * Drops the running search, so a late answer cannot overwrite a newer one.
     */
    public final void disposeSearch() {
        fp.g_2 request = searchRequest;
        if (request != null) {
            cp.b_2.dispose(request);
            searchRequest = null;
        }
    }

    /**
     * Cancels the query stream and any running search; call this when the owner is destroyed.
     */
    public final void dispose() {
        op.c_2 subscription = this.querySubscription;
        if (subscription != null) {
            pp.f_2.cancel(subscription);
        }
        fp.g_2 request = searchRequest;
        if (request != null) {
            cp.b_2.dispose(request);
        }
        disposeSearch();
    }

    /**
     * Returns true only when results were cleared. While still Loading nothing is cleared, but the
     * filter is reset anyway.
     */
    public final boolean reset() {
        filter = FilterFactory.createAllFilter();
        if (!(searchResults.d() instanceof Result.Loading)) {
            LiveDataUtils.reset(searchResults);
            return true;
        }
        return false;
    }

    /**
     * Does nothing when no service can be found, either from the filter or from the active search
     * service.
     */
    public final void search(String query) {
        Service service;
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
        // Favorites keeps all of its services; any other mode narrows the search to the single
        // service found.
        if (previous.mode == NewspaperFilter.FilterMode.Favorites) {
            newFilter.setServices(previous.services);
        } else {
            newFilter.setService(service);
        }
        filter = newFilter;
        // The previous request is disposed before the new pending state is published.
        disposeSearch();
        Result<PublicationsSearchResult> current = searchResults.d();
        Result.InProgress pending = null;
        if (current != null) {
            // The consumers receive the pending state so they can tell whether a newer search has
            // since replaced it.
            pending = Result.toInProgress$default(current, null, false, 3, null);
        }
        if (pending != null) {
            searchResults.l(pending);
        }
        yo.u_2 request = getSearchService().getNewspapers(newFilter);
        SearchResultBuilder resultBuilder = new SearchResultBuilder(this, newFilter);
        yo.u_2 mapped = new lp.q_2<>(request, resultBuilder).u(zo.a_2.a());
        ResultConsumer onSuccess = new ResultConsumer(this, pending, 2);
        SearchErrorConsumer onError = new SearchErrorConsumer(this, pending, 1);
        fp.g_2 observer = new fp.g_2<>(onSuccess, onError);
        mapped.c(observer);
        searchRequest = observer;
    }

    public final void onQueryChanged(String query) {
        queries.q(query);
    }
}
