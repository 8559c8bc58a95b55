/*
 * Handles a failed books page. The query of the request is restored as pendingQuery, and
 * ErrorStates converts the error with the view model's resources into the result that replaces
 * searchResults.
 */
package app.publications.hub;

import app.core.Result;
import app.util.ErrorStates;
import io.reactivex.functions.Consumer;

/**
 * Error end of a books page of the publications search (kind 2): the search shows the error, and
 * the page's cursor stays pending so the list's end asks for it again.
 */
public final class BookPageErrorConsumer implements Consumer<Object> {
    public final SearchViewModel2 viewModel;
    public final String query;
    public final int kind;

    public BookPageErrorConsumer(SearchViewModel2 viewModel, String query, int kind) {
        this.viewModel = viewModel;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        Throwable error = (Throwable) value;
        viewModel.pendingQuery = query;
        Result<SearchResultState> result = ErrorStates.toErrorResult(error, viewModel.resourcesManager);
        // setValue requires the main thread, so the failing stream must be observed there.
        viewModel.searchResults.setValue(result);
    }
}
