/*
 * Rx Action run on startup completion. It casts its owner to Main and opens the default screen
 * unless that activity is finishing.
 */
package splash;

import com.evsanor.pressreader.android.oem.Main;

import io.reactivex.functions.Action;

/**
 * Runs once every startup step of Main has finished (kind 0, the only one): the default screen is
 * opened, which does nothing when a screen is already shown.
 */
public final class StartupCompletedAction implements Action {
    public final Object owner;
    public final int kind;

    public StartupCompletedAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The owner must be a Main, or this cast throws ClassCastException.
        Main main = (Main) owner;
        // A startup that waited for the catalog has not opened the default screen yet.
        if (!main.isFinishing()) {
            main.openDefaultScreen();
        }
    }
}
