package viewmodels;

import app.core.Result;
import app.hub.PublicationsHubViewModel;
import hubstate.NewspaperHubState;
import kotlin.jvm.functions.Function1;

/**
 * Maps the hub state to whether the home should ask the user to choose publications: true only
 * for a loaded hub with no newspapers while the date filter is off. The result keeps the status of
 * the hub state.
 */
public final class HomeStateMapper implements Function1<Result<NewspaperHubState>, Result<Boolean>> {
    public final PublicationsHubViewModel viewModel;

    public HomeStateMapper(PublicationsHubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Result<Boolean> invoke(Result<NewspaperHubState> result) {
        NewspaperHubState state = result.getData();
        boolean empty = !this.viewModel.useDateFilter && result instanceof Result.Success
                && state != null && (state.items == null || state.items.isEmpty());
        return result.map(empty);
    }
}
