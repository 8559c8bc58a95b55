/*
 * Maps the hub Result through Result.map, passing a flag derived from the view model and the
 * result.
 */
package app.hub;

import androidx.arch.core.util.Function;

import app.core.Result;
import hubstate.NewspaperHubState;

public final class EmptyStateMapper<I, O> implements Function {
    public final PublicationsHubViewModel viewModel;

    @Override
    public final Object apply(Object obj) {
        Result result = (Result) obj;
        // The flag is true only when the date filter is off and the result is a Success whose
        // items, newspapers and newspapersByCid are all empty; errors and non-Success results
        // always pass false.
        return result.map(!this.viewModel.useDateFilter && (result instanceof Result.Success) && ((NewspaperHubState) ((Result.Success) result).data).items.isEmpty() && ((NewspaperHubState) ((Result.Success) result).data).newspapers.isEmpty() && ((NewspaperHubState) ((Result.Success) result).data).newspapersByCid.isEmpty());
    }

    public EmptyStateMapper(PublicationsHubViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
