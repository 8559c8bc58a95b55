/*
 * A dialog button handler with two modes chosen by the constructor: built with a click flag it
 * reruns the authorization check, and built with sign-in input it repeats the sign-in. onClick
 * tells the modes apart by whether clicked is null.
 */
package app.auth;

import android.content.DialogInterface;

import app.core.ClickFlag;

/** Retry on the device-error dialog: runs the authorization check again. */
public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final DeviceAuthorizer authorizer;
    public final ClickFlag<Boolean> clicked;

    public final String email;
    public final String cid;
    public final String region;

    public RetryClickListener(DeviceAuthorizer authorizer, ClickFlag<Boolean> clicked) {
        this.authorizer = authorizer;
        this.clicked = clicked;
        this.email = null;
        this.cid = null;
        this.region = null;
    }

    /** Retry on the connection-error dialog of a sign-in: signs in again with the same input. */
    public RetryClickListener(DeviceAuthorizer authorizer, String email, String cid, String region) {
        this.authorizer = authorizer;
        this.clicked = null;
        this.email = email;
        this.cid = cid;
        this.region = region;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null flag marks the sign-in constructor, which sets clicked to null and fills the
        // three strings instead.
        if (clicked == null) {
            authorizer.signIn(email, cid, region);
            return;
        }
        clicked.value = true;
        // loading is cleared before checkAuthorization runs, so the check starts from a
        // not-loading state.
        authorizer.loading = false;
        authorizer.checkAuthorization();
    }
}
