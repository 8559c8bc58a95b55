package app.auth;

import android.content.DialogInterface;

import app.core.ClickFlag;

/** Retry on the device-error dialog: runs the authorization check again. */
public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final DeviceAuthorizer authorizer;
    public final ClickFlag<Boolean> clicked;

    public RetryClickListener(DeviceAuthorizer authorizer, ClickFlag<Boolean> clicked) {
        this.authorizer = authorizer;
        this.clicked = clicked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        clicked.value = true;
        authorizer.loading = false;
        authorizer.checkAuthorization();
    }
}
