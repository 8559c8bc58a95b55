/*
 * Sets both views in one call from the result's type. Each view is visible only for its own state,
 * so a success or any other result hides both; a null view is skipped.
 */
package progress;

import android.view.View;

import app.core.Result;

/**
 * Shows a result's state on views: the progress view while it loads, the error view on failure.
 */
public final class ProgressViews {
    private ProgressViews() {
    }

    public static void bind(Result<?> result, View progressView, View errorView) {
        if (progressView != null) {
            progressView.setVisibility(result instanceof Result.Loading ? View.VISIBLE : View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(result instanceof Result.Error ? View.VISIBLE : View.GONE);
        }
    }
}
