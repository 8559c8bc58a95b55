// Stand-in for an internal of Play services' BaseGmsClient (play-services-basement keeps it private;
// its shipped zz name is not recoverable), under the name the callers use: the result of
// a service's post-init handed to the client's handler. Without Play services there is no service
// to set up, so success is not handled and the client hears an internal error.
package app.service;

import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;

public final class PostInitMessage extends ClientMessageHandler {
    public final IBinder binder;

    public PostInitMessage(GmsClient client, int statusCode, IBinder binder, Bundle bundle) {
        super(client, statusCode, bundle);
        this.binder = binder;
    }

    @Override
    public void handleError(ConnectionResult result) {
        client.onConnectionFailed(result);
    }

    @Override
    public boolean handleSuccess() {
        return false;
    }
}
