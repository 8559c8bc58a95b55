/*
 * Routes each latest-issues result of a PublicationViewModel into its two state holders, in a
 * fixed order.
 */
package app.latest;

import java.util.List;

import app.catalog3.Publication;
import app.core.Result;
import app.publications.hub.PublicationViewModel;
import app.publications.hub.SearchResultHandler;
import io.reactivex.functions.Consumer;

/**
 * Takes the latest issues of a publication screen (kind 8). The loader state gets every result;
 * a result with issues goes on to the related editions and then to the issue list, any other
 * result is shown as it is.
 */
public final class LatestIssuesConsumer implements Consumer<Object> {
    public final PublicationViewModel viewModel;
    public final int kind;

    public LatestIssuesConsumer(PublicationViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        // An unchecked cast, so a value that is not a Result throws here before any state is set.
        Result<List<Publication>> result = (Result<List<Publication>>) value;
        // Set first, so the loader state sees every result, errors and empty successes included,
        // before the issue list changes.
        viewModel.newspapersLoaderState.setValue(result);
        List<Publication> issues = result.getData();
        // E.g. a Success with an empty list, a Success with null data, or any error all take the
        // else branch unchanged.
        if (result instanceof Result.Success && issues != null && !issues.isEmpty()) {
            // A new handler is made for each result, and it gets the whole result rather than just
            // the list.
            new SearchResultHandler(viewModel).invoke(result);
        } else {
            viewModel.newspapersState.setValue(result);
        }
    }
}
