// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: a listener in the ads process that is handed an
// ad event across Binder.
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbdn;

public interface RemoteAdListener {
    void report(zzbdn event) throws RemoteException;
}
