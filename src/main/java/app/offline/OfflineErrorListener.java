/*
 * A dismiss callback bound to one DeviceAuthorizer. Any dismissal reports a failed result, with
 * null as the second argument.
 */
package app.offline;

import app.auth.DeviceAuthorizer;
import app.core.DialogBase;

/** Dismissing the offline dialog ends the authorization check as failed. */
public final class OfflineErrorListener implements DialogBase.DismissCallback {
    public final DeviceAuthorizer authorizer;

    public OfflineErrorListener(DeviceAuthorizer authorizer) {
        this.authorizer = authorizer;
    }

    @Override
    public final void onDismiss() {
        authorizer.notifyResult(false, null);
    }
}
