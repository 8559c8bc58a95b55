/*
 * Dialog action that restarts device authorization on the authorizer it holds: it first clears the
 * authorizer's loading flag, then calls checkAuthorization again, always in that order.
 */
package app.retry;

import app.auth.DeviceAuthorizer;
import app.core.DialogBase;

/** Retry on the offline dialog: runs the authorization check again. */
public final class RetryListener implements DialogBase.ActionCallback {
    public final DeviceAuthorizer authorizer;

    public RetryListener(DeviceAuthorizer authorizer) {
        this.authorizer = authorizer;
    }

    @Override
    public final void onAction() {
        authorizer.loading = false;
        authorizer.checkAuthorization();
    }
}
