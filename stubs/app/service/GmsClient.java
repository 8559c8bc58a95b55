// Stand-in for Play services' BaseGmsClient (play-services-basement, whose members these copies reach
// are private), under the name the app/service copies of its inner classes use: the client's
// handler, its service broker under serviceBrokerLock, its pending callbacks and its connection
// callbacks. Without Play services no broker binds: a null binder reports the connection lost.
package app.service;

import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.IGmsServiceBroker;

import java.util.ArrayList;

public abstract class GmsClient {
    public final Handler handler;
    public final Object serviceBrokerLock = new Object();
    public IGmsServiceBroker serviceBroker;
    /** The app/service PendingCallback copies waiting for delivery. */
    public final ArrayList<Object> pendingCallbacks = new ArrayList<>();
    public final ConnectionProgressCallbacks connectionProgressCallbacks;
    public final ConnectionCallbacks connectionCallbacks;
    public final ConnectionFailedCallback connectionFailedCallback;

    protected GmsClient(Handler handler, ConnectionProgressCallbacks progressCallbacks,
            ConnectionCallbacks connectionCallbacks, ConnectionFailedCallback connectionFailedCallback) {
        this.handler = handler;
        this.connectionProgressCallbacks = progressCallbacks;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedCallback = connectionFailedCallback;
    }

    /** A service connection without a binder: the connection is lost (message 6, cause 16). */
    public static void onNullBinder(GmsClient client) {
        // BaseGmsClient puts its current disconnect count in arg1, so that its handler can drop
        // stale messages; this stub always sends 0.
        client.handler.sendMessage(client.handler.obtainMessage(6, 0, 16));
    }

    public void onConnectionFailed(ConnectionResult result) {
        if (connectionFailedCallback != null) {
            connectionFailedCallback.onConnectionFailed(result);
        }
    }

    public interface ConnectionProgressCallbacks {
        void onConnectionResult(ConnectionResult result);
    }

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface ConnectionFailedCallback {
        void onConnectionFailed(ConnectionResult result);
    }
}
