// Stand-in for the service connection of Play services measurement internals (not served; shipped
// under a zz name), under the short name the callers use: d = the connected service (null: without the
// SDK no service binds), g(client, value, params) = write a user property to it (null removes it),
// s() = note the connection was used now.
package app.util;

import android.os.SystemClock;

import com.google.android.gms.measurement.internal.zzks;
import com.google.android.gms.measurement.internal.zzp;

public class q6_2 extends i7_2 {
    public volatile l2_2 d;
    private volatile long lastUsed;

    public q6_2(d4_2 a) {
        super(a);
    }

    @Override
    public void onStart() {
    }

    public void g(l2_2 client, zzks value, zzp params) {
        client.setUserProperty(value, params);
    }

    public void s() {
        lastUsed = SystemClock.elapsedRealtime();
    }
}
