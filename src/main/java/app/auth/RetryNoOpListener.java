/*
 * A dialog button handler with nothing to repeat: there is one shared instance behind a private
 * constructor, and onClick only dismisses the dialog it was clicked in.
 */
package app.auth;

import android.content.DialogInterface;

/** The retry button of an error with no request to repeat: it only closes the dialog. */
public final class RetryNoOpListener implements DialogInterface.OnClickListener {
    public static final RetryNoOpListener DEFAULT = new RetryNoOpListener();

    private RetryNoOpListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
