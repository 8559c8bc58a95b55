/*
 * A button listener for the dialog that dismisses it and then cancels its target's authorization.
 */
package app.dialogs;

import android.content.DialogInterface;

import app.auth.DeviceAuthorizer;

/**
 * Cancel button of the authorization error dialog: closes the dialog and stops the pending
 * authorization request.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogCancelListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes before the cast. A target that is not a DeviceAuthorizer throws
        // ClassCastException after the dialog is already gone. Every kind and button is handled
        // the same way.
        dialog.dismiss();
        ((DeviceAuthorizer) this.target).cancel();
    }
}
