/*
 * A dialog button handler: it marks the shared flag as clicked, then reports failure to the
 * authorizer with no further data.
 */
package app.auth;

import android.content.DialogInterface;

import app.core.ClickFlag;

/** Cancel on the device-error dialog: ends the check as failed. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final DeviceAuthorizer authorizer;
    public final ClickFlag<Boolean> clicked;

    public CancelClickListener(DeviceAuthorizer authorizer, ClickFlag<Boolean> clicked) {
        this.authorizer = authorizer;
        this.clicked = clicked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The flag is set first, so DeviceErrorCancelListener, which shares it, does not report
        // the failure again.
        clicked.value = true;
        authorizer.notifyResult(false, null);
    }
}
