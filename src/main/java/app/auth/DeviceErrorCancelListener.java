/*
 * A dialog cancel handler that shares a ClickFlag with the dialog's buttons. It reports failure
 * only if no button has already done so.
 */
package app.auth;

import android.content.DialogInterface;

import app.core.ClickFlag;

/**
 * Cancelling the device-error dialog without pressing a button ends the check as failed.
 */
public final class DeviceErrorCancelListener implements DialogInterface.OnCancelListener {
    public final DeviceAuthorizer authorizer;
    public final ClickFlag<Boolean> clicked;

    public DeviceErrorCancelListener(DeviceAuthorizer authorizer, ClickFlag<Boolean> clicked) {
        this.authorizer = authorizer;
        this.clicked = clicked;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Boolean.TRUE.equals treats an unset, null flag as not clicked. A first cancel therefore
        // reports once and marks the flag.
        if (!Boolean.TRUE.equals(clicked.value)) {
            clicked.value = true;
            authorizer.notifyResult(false, null);
        }
    }
}
