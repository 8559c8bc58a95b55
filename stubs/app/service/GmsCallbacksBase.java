// Stand-in for an internal of Play services' BaseGmsClient (play-services-basement keeps it private;
// its shipped zz name is not recoverable), under the name the callers use: the base of
// the callbacks a service broker answers a client through (IGmsCallbacks): only the post-init result
// is answered by its subclass (the connection info's bundle is private to Play services).
package app.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.zzj;

public abstract class GmsCallbacksBase extends Binder implements IGmsCallbacks {
    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void zzb(int statusCode, Bundle bundle) {
    }

    @Override
    public void zzc(int statusCode, IBinder binder, zzj connectionInfo) throws RemoteException {
        onPostInitComplete(statusCode, binder, null);
    }
}
