/*
 * Teardown function for the publications search results view. It removes the view from
 * searchSuggestions and its presenter from articlesState, undoing the two observe calls in
 * SearchResultsPublicationsSetup, which installs this object as the view's onClear.
 */
package app.publications2;

import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView;

import java.util.Objects;

import app.publications.hub.SearchViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SearchResultsClearAction2 extends Lambda implements Function0 {
    public final SearchResultsPublicationsView resultsView;
    public final SearchViewModel viewModel;

    public SearchResultsClearAction2(SearchResultsPublicationsView searchResultsPublicationsView, SearchViewModel searchViewModel) {
        super(0);
        this.resultsView = searchResultsPublicationsView;
        this.viewModel = searchViewModel;
    }

    @Override
    public final Object invoke() {
        SearchResultsPublicationsView searchResultsPublicationsView = this.resultsView;
        SearchViewModel searchViewModel = this.viewModel;
        int zero = SearchResultsPublicationsView.ZERO;
        // Throws NullPointerException if no results view was captured, before either LiveData is
        // touched.
        Objects.requireNonNull(searchResultsPublicationsView);
        searchViewModel.searchSuggestions.removeObserver(searchResultsPublicationsView);
        // The presenter read here must be the same instance that was registered; a different one
        // would not be removed.
        searchViewModel.articlesState.removeObserver(searchResultsPublicationsView.presenter);
        return Unit.INSTANCE;
    }
}
