// Stand-in for com.google.android.gms.analytics.Tracker (Play services analytics, not served), under
// the package the callers use: set(key, value) sets a parameter of the following hits, send(hit) sends
// one. Nothing leaves the process: hits are kept in memory (s6.a_2.h).
package s6;

import com.google.android.gms.internal.gtm.zzbx;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    public final zzbx service;
    public final String trackingId;
    private final Map<String, String> params = new HashMap<>();
    private boolean initialized;

    public Tracker(zzbx service, String trackingId) {
        this.service = service;
        this.trackingId = trackingId;
    }

    /** Initializes the tracker: its tracking id becomes the "&tid" parameter. */
    public final void zzW() {
        synchronized (params) {
            params.put("&tid", trackingId);
            initialized = true;
        }
    }

    public void set(String key, String value) {
        synchronized (params) {
            if (value == null) {
                params.remove(key);
            } else {
                params.put(key, value);
            }
        }
    }

    public void send(Map<String, String> hit) {
        Map<String, String> full;
        synchronized (params) {
            if (!initialized) {
                return;
            }
            full = new HashMap<>(params);
        }
        if (hit != null) {
            full.putAll(hit);
        }
        a_2.keep(full);
    }
}
