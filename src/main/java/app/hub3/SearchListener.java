/*
 * Connects the hub search box to the search view model. Every text change is pushed into the
 * repository's query subject; non-empty text fans out to section and book searches when they are
 * enabled, resets the article filter and stores the text as the pending article query, which
 * onSubmit or a switch to the Articles tab later runs. Empty text clears the search and may reload
 * suggestions. Back and close clicks are ignored.
 */
package app.hub3;

import com.evsanor.pressreader.android.view.SearchView;

import app.publications.hub.SearchViewModel;
import params.AnalyticsEvent;
import search.SearchHistoryWriter;

import kotlin.jvm.internal.Intrinsics;

public final class SearchListener implements SearchView.SearchListener {
    public final PublicationsHubFragment fragment;

    public SearchListener(PublicationsHubFragment publicationsHubFragment) {
        this.fragment = publicationsHubFragment;
    }

    @Override // com.evsanor.pressreader.android.view.SearchView.SearchListener
    public final void onBackClicked() {
    }

    @Override // com.evsanor.pressreader.android.view.SearchView.SearchListener
    public final void onCloseClicked() {
    }

    @Override // com.evsanor.pressreader.android.view.SearchView.SearchListener
    public final void onSubmit() {
        SearchViewModel searchViewModel = this.fragment.viewModel;
        if (searchViewModel != null) {
            // The pending query runs first; the history entry comes from the repository's query
            // afterwards.
            searchViewModel.submitPendingArticleQuery();
            // A submitted search joins the recent searches that the suggestions list shows.
            String query = searchViewModel.searchRepository.query;
            // Empty queries are not written to history.
            if (query.length() > 0) {
                new SearchHistoryWriter().saveHistory(new AnalyticsEvent(query, "Articles"));
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override // com.evsanor.pressreader.android.view.SearchView.SearchListener
    public final void onTextChanged(String str) {
        boolean z;
        SearchViewModel searchViewModel = this.fragment.viewModel;
        if (searchViewModel != null) {
            // Pushed before the length check, so the subject also receives the empty string.
            searchViewModel.searchRepository.queryTextSubject.onNext(str);
            int i = 0;
            if (str.length() > 0) {
                i = 1;
            }
            if (i != 0) {
                Boolean bool = searchViewModel.isOpenedFromDownloaded;
                if (bool != null) {
                    // The search query is set only once the view model is set up. A null
                    // isOpenedFromDownloaded skips this step.
                    searchViewModel.setSearchQuery(str, bool);
                }
                if (searchViewModel.isCountriesEnabled) {
                    searchViewModel.searchSections(str);
                }
                if (searchViewModel.booksEnabled) {
                    searchViewModel.searchBooks(str);
                }
                // The article filter is reset to an empty query; the typed text waits in
                // pendingArticleQuery until it is submitted.
                searchViewModel.setArticlesFilter(new AnalyticsEvent("", "Articles"));
                searchViewModel.pendingArticleQuery = str;
                // Copies the current filterEvents section into publicationFilter and clears
                // selectedFilters, so a new query starts without earlier filter picks.
                searchViewModel.publicationFilter.postValue(searchViewModel.filterEvents.getValue());
                searchViewModel.selectedFilters.clear();
                z = true;
            } else {
                searchViewModel.clearSearch();
                // Suggestions reload only when showTitles is set; otherwise the cleared state
                // stays empty.
                if (searchViewModel.showTitles) {
                    searchViewModel.loadSuggestions();
                }
                z = false;
            }
            // Both flags are true for non-empty text and false after clearing; e.g. typing "a"
            // posts true, deleting it posts false.
            searchViewModel.booksFlag.postValue(z);
            searchViewModel.booksLoaded.postValue(z);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
