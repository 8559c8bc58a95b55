/*
 * Calls loadSuggestions on the held search view model. It must run only after the deletion
 * finishes, or the old history would reload.
 */
package app.publications.hub;

/**
 * Runs once the recent searches are deleted: the suggestions are loaded again, so the list shows
 * the history empty.
 */
public final class RecentSearchesClearedCallback {
    public final SearchViewModel viewModel;

    public RecentSearchesClearedCallback(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void onCleared() {
        viewModel.loadSuggestions();
    }
}
