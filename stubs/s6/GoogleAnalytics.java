// Stand-in for com.google.android.gms.analytics.GoogleAnalytics (Play services analytics, not
// served), under the package the callers use: d = the analytics service it belongs to.
package s6;

import com.google.android.gms.internal.gtm.zzbx;

public class GoogleAnalytics extends a_2 {
    public final zzbx d;

    public GoogleAnalytics(zzbx service) {
        this.d = service;
    }
}
