// Stand-in for an internal of Play services' BaseGmsClient (play-services-basement keeps it private;
// its shipped zz name is not recoverable), under the name the callers use: a pending
// callback that reports a connection status: 0 is handled by handleSuccess (false counts as an
// internal error, 8), any other status by handleError with the resolution the bundle holds.
package app.service;

import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class ClientMessageHandler extends PendingCallback {
    public final int statusCode;
    public final Bundle resolution;

    public ClientMessageHandler(GmsClient client, int statusCode, Bundle resolution) {
        super(client);
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public abstract void handleError(ConnectionResult result);

    public abstract boolean handleSuccess();

    @Override
    public void deliverCallback() {
        // BaseGmsClient drops the client back to its disconnected state before it reports a
        // failure here; this stub leaves the client's state as it is.
        if (statusCode == 0) {
            if (!handleSuccess()) {
                handleError(new ConnectionResult(ConnectionResult.INTERNAL_ERROR, null));
            }
        } else {
            PendingIntent intent = resolution != null ? (PendingIntent) resolution.getParcelable("pendingIntent") : null;
            handleError(new ConnectionResult(statusCode, intent));
        }
    }

    @Override
    public void onError() {
    }
}
