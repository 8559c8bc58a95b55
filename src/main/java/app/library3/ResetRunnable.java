/*
 * Action that clears MyLibraryCatalog's static syncing flag when run, through one shared instance.
 */
package app.library3;

import io.reactivex.functions.Action;

public final class ResetRunnable implements Action {
    public static final ResetRunnable instance = new ResetRunnable();

    @Override
    public final void run() {
        MyLibraryCatalog.syncing = false;
    }
}
