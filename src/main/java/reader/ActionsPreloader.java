/*
 * Returns false and does nothing when the viewer has no action controller. Otherwise it refreshes
 * the controller on the calling thread and returns true, so the caller can tell whether loading
 * happened.
 */
package reader;

import com.evsanor.pressreader.android.NewspaperView;

import java.util.concurrent.Callable;

/**
 * Loads the actions of the viewer's action controller ahead of the first menu.
 */
public final class ActionsPreloader implements Callable<Boolean> {
    public final NewspaperView view;

    public ActionsPreloader(NewspaperView view) {
        this.view = view;
    }

    @Override
    public Boolean call() {
        if (view.actionController == null) {
            return false;
        }
        view.actionController.refresh();
        return true;
    }
}
