/*
 * Dialog button handler that dismisses the dialog and then runs an optional callback.
 */
package app.radio2;

import android.content.DialogInterface;

public final class DismissThenRunListener implements DialogInterface.OnClickListener {
    public final Runnable callback;

    public DismissThenRunListener(Runnable runnable) {
        this.callback = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Runnable runnable = this.callback;
        RadioFragment.Companion companion = RadioFragment.companion;
        // Dismissal comes first, so the callback runs with the dialog already closed; a null
        // callback only dismisses.
        dialogInterface.dismiss();
        if (runnable != null) {
            runnable.run();
        }
    }
}
