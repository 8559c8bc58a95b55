/*
 * A Runnable that dispatches on kind: kind 2 sends an AccountsFragment to its default destination,
 * and every other kind runs target itself.
 */
package app.common;

import app.ui.AccountsFragment;

/** Runs a screen's update on the main thread; kind picks the update. */
public final class UiRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public UiRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                // The account list changed: close the screen when no service is left, else reload.
                ((AccountsFragment) target).navigateToDefault();
                break;
            // Any kind but 2 needs a Runnable target, otherwise the cast throws
            // ClassCastException.
            default:
                ((Runnable) target).run();
        }
    }
}
