/*
 * One-shot runnable driven by the PagesView's scrollPending flag.
 */
package app.ui.widgets;

import com.evsanor.pressreader.android.view.PagesView;

/**
 * Runs once a pages view has been laid out in its new reading direction: a scroll still pending
 * brings the strip back to its first page, which the new direction may have moved to the other end.
 */
public final class LayoutDirectionRunnable implements Runnable {
    public final PagesView view;

    public LayoutDirectionRunnable(PagesView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.scrollPending) {
            // The flag is cleared before scrolling, so running this twice scrolls at most once;
            // with no pending scroll it does nothing.
            view.scrollPending = false;
            view.scrollToPosition(PagesView.INITIAL_POSITION);
        }
    }
}
