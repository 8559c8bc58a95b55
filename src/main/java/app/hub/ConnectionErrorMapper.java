/*
 * Maps the hub's loaded Result for observers, reading the view model's date-filter flag and
 * pending-refresh flag on each call. When the date filter is on and a refresh is explicitly not
 * pending, the result passes through unchanged. Otherwise a Success that holds any item, newspaper
 * or per-cid newspaper is kept. Every other result is replaced by a connection-error Error or an
 * empty Data result.
 */
package app.hub;

import androidx.arch.core.util.Function;

import app.core.Result;
import hubstate.NewspaperHubState;
import app.util.Closeables;

import com.evsanor.magnoliabn2.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionErrorMapper<I, O> implements Function {
    public final PublicationsHubViewModel viewModel;

    @Override
    public final Object apply(Object obj) {
        Result result = (Result) obj;
        PublicationsHubViewModel viewModel = this.viewModel;
        Boolean pendingRefresh = viewModel.pendingRefresh;
        // Mapping applies when the filter is off, when pendingRefresh is still unset (null) or
        // when it is true; the null check comes before the unboxing so that an unset flag cannot
        // throw.
        if (!viewModel.useDateFilter || pendingRefresh == null || pendingRefresh) {
            if (result instanceof Result.Success) {
                Result.Success success = (Result.Success) result;
                // One non-empty collection is enough to keep the Success; a Success with all three
                // collections empty falls through to the replacement below.
                if (!((NewspaperHubState) success.data).items.isEmpty() || !((NewspaperHubState) success.data).newspapers.isEmpty() || !((NewspaperHubState) success.data).newspapersByCid.isEmpty()) {
                    Intrinsics.checkNotNullExpressionValue(result, "if ((isSingleTitle && wi\u2026ading()\n                }");
                    return result;
                }
            }
            // Nothing to show: report a connection error or fall back to the pending state
            if (Closeables.isConnectionError(result)) {
                // The message comes from the view model's resources, so the error text follows the
                // string resource.
                result = new Result.Error<>(viewModel.resources.getStringResource(R.string.error_connection), true, null, 12);
            } else {
                // Any other non-kept result, including an empty Success, becomes a Data result
                // with a null payload.
                result = new Result.Data<>(null, 3);
            }
        }
        Intrinsics.checkNotNullExpressionValue(result, "if ((isSingleTitle && wi\u2026ading()\n                }");
        return result;
    }

    public ConnectionErrorMapper(PublicationsHubViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
