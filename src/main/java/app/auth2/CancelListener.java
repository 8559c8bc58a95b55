/*
 * Forwards cancellation of the AuthDialog's progress dialog to the dialog's listener as onCancel,
 * skipping a null listener; the AuthDialog itself is not dismissed here.
 */
package app.auth2;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final AuthDialog dialog;

    public CancelListener(AuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        AuthDialog.AuthListener authListener = dialog.listener;
        if (authListener != null) {
            authListener.onCancel();
        }
    }
}
