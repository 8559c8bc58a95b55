// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: a listener in the ads process that is handed
// event data across Binder.
package app.ads;

import android.os.RemoteException;

public interface RemoteEventListener {
    void deliver(Object data) throws RemoteException;
}
