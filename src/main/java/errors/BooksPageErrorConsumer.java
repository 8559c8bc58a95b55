/*
 * Error consumer for book paging: it logs the error and replaces the view model's current book
 * results with an error result that toErrorWithDefaults derives from them.
 */
package errors;

import app.core.Result;
import app.publications.hub.SearchViewModel;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Handles a failed load of the next page of book results: the current results turn into an
 * error that keeps the books already shown.
 */
public final class BooksPageErrorConsumer implements Consumer<Throwable> {
    public final SearchViewModel viewModel;
    public final int kind;

    public BooksPageErrorConsumer(SearchViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Timber.e(error);
        Result result = viewModel.bookResults.getValue();
        // When there are no current results the value stays null, since there is nothing to turn
        // into an error.
        viewModel.bookResults.setValue(result != null ? Result.toErrorWithDefaults$default(result, "", true, null, false, 12, null) : null);
    }
}
