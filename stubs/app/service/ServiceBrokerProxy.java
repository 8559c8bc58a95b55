// Stand-in for an internal of Play services' BaseGmsClient (play-services-basement keeps it private;
// its shipped zz name is not recoverable), under the name the callers use: the Binder
// proxy of the Play services service broker (IGmsServiceBroker) in another process. Without Play
// services no broker binds, so nothing reaches it; a call is refused.
package app.service;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;

public final class ServiceBrokerProxy implements IGmsServiceBroker {
    private final IBinder remote;

    public ServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
        // The real broker proxy sends the request through remote in a Binder transaction; this
        // stub never calls remote and always throws.
        throw new RemoteException("Play services are not available");
    }
}
