package widgets;

import app.core.Result;
import app.util.ResultStatus;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import java.util.Collection;

/**
 * Shows the state of a result on a loading status view: a spinner while loading, the message of an
 * error (with a retry button where the error can be retried), nothing once the data is there.
 */
public final class LoadingStatusHelper {

    private LoadingStatusHelper() {
    }

    public static void update(Result<?> result, LoadingStatusView view, String loadingText) {
        if (view != null) {
            ResultStatus.show(result, view, loadingText);
        }
    }

    public static void updateState(Result<?> result, LoadingStatusView view, String loadingText) {
        update(result, view, loadingText);
    }

    public static void bindStatus(Result<?> result, LoadingStatusView view, String loadingText) {
        update(result, view, loadingText);
    }

    /** Like {@link #update}, but a loaded result whose data is an empty collection shows emptyText. */
    public static void showResult(Result<?> result, LoadingStatusView view, String loadingText, String emptyText) {
        if (view != null && result != null && !(result instanceof Result.Loading) && !(result instanceof Result.Error)
                && result.getData() instanceof Collection && ((Collection<?>) result.getData()).isEmpty()) {
            view.showEmpty(emptyText);
            return;
        }
        update(result, view, loadingText);
    }
}
