// Stand-in for com.google.android.gms.analytics.Tracker (Play services analytics, not served), under
// the short name the callers use: c(key, value) = set, b(hit) = send, a = set once it is ready.
package s6;

import com.google.android.gms.internal.gtm.zzbx;

import java.util.Map;

public final class f_2 extends Tracker {
    public boolean a;

    public f_2(zzbx service, String trackingId) {
        super(service, trackingId);
    }

    public final void c(String key, String value) {
        set(key, value);
    }

    public final void b(Map<String, String> hit) {
        send(hit);
    }
}
