/*
 * Rx Action shared through two fixed instances; when run, an instance whose kind is not 0 asks the
 * app component's service to refresh.
 */
package app.dispatch2;

import app.di3.AppComponent;
import com.evsanor.pressreader.android.NewspaperView;

public final class CleanupRunnable implements io.reactivex.functions.Action {
    public final int kind;

    public CleanupRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            String tag = NewspaperView.TAG;
        } else {
            AppComponent.getInstance().getService().refresh();
        }
    }

    public static final CleanupRunnable CLEANUP_ONE = new CleanupRunnable(0);

    /**
     * Has kind 1, so running it triggers the service refresh.
     */
    public static final CleanupRunnable CLEANUP_TWO = new CleanupRunnable(1);
}
