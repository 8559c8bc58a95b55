/*
 * Runnable that asks the newspaper view to update its web viewer when run, but only while that
 * view is not finishing, so a task run late does nothing.
 */
package reader;

import com.evsanor.pressreader.android.NewspaperView;

/**
 * Places the web viewer again once the page display box has been laid out.
 */
public final class WebViewerRetryRunnable implements Runnable {
    public final NewspaperView view;
    public final int kind;

    public WebViewerRetryRunnable(NewspaperView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!view.isFinishing()) {
            view.updateWebViewer();
        }
    }
}
