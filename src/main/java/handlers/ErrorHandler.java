/*
 * Turns a failed sections request into an error result on the view model: it logs the failure
 * first, then carries over whatever sections were already present.
 */
package handlers;

import app.core.Result;
import app.publication.Interest;
import app.publications.hub.SearchViewModel;

import io.reactivex.functions.Consumer;

import java.util.List;

import timber.log.Timber;

/**
 * A failed search (kind 5) or next-page load (kind 7) of sections: the section results become a
 * retryable error that keeps the sections already shown.
 */
public final class ErrorHandler implements Consumer<Throwable> {
    public final SearchViewModel viewModel;
    public final int kind;

    public ErrorHandler(SearchViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        Timber.e(error);
        Result<List<Interest>> current = viewModel.sectionResults.getValue();
        // A loading result holds its earlier sections in data; any other result gives its own
        // data, and no result at all gives null sections.
        List<Interest> shown = current instanceof Result.Loading
                ? ((Result.Loading<List<Interest>>) current).data : (current != null ? current.getData() : null);
        String message = error.getMessage();
        // A null message becomes the empty string, so the error result always carries text.
        viewModel.sectionResults.setValue(new Result.Error<>(message == null ? "" : message, true, shown, false));
    }
}
