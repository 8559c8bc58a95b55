/*
 * Maps a Result onto a LoadingStatusView in one call, so every caller shows the loading, error and
 * finished states the same way.
 */
package app.util;

import app.core.Result;
import com.evsanor.pressreader.android.view.LoadingStatusView;

/** Shows the state of a result on a loading status view. */
public final class ResultStatus {
    private ResultStatus() {
    }

    /**
     * Loading shows the given text, an error its message (with a retry button when retryable), and
     * any other result hides the view.
     */
    public static void show(Result<?> result, LoadingStatusView view, String loadingText) {
        if (result instanceof Result.Loading) {
            view.showLoading(loadingText);
        } else if (result instanceof Result.Error) {
            Result.Error<?> error = (Result.Error<?>) result;
            view.showError(error.message, error.retryable);
        } else {
            // Success and every other state end here, so the status view does not stay visible
            // after a load has finished.
            view.hide();
        }
    }
}
