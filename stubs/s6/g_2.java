// Stand-in for com.google.android.gms.analytics.GoogleAnalytics (Play services analytics, not served),
// under the short name the callers use (the same object as s6.GoogleAnalytics).
package s6;

import com.google.android.gms.internal.gtm.zzbx;

public final class g_2 extends GoogleAnalytics {
    public g_2(zzbx service) {
        super(service);
    }
}
