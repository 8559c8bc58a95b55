/*
 * A button listener that dismisses its dialog and then runs the stored action.
 */
package app.dialogs;

import android.content.DialogInterface;

import io.reactivex.functions.Action;

/**
 * Retry button: closes the dialog and runs the action again; a failure of the action is logged.
 */
public final class RetryActionListener implements DialogInterface.OnClickListener {
    public final Action action;
    public final int kind;

    public RetryActionListener(Action action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Action.run may throw any Exception. Catching it keeps a failed retry from crashing the
        // click handler, while an Error still propagates.
        try {
            this.action.run();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }
}
