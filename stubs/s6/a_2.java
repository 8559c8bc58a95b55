// Stand-in for the base class of com.google.android.gms.analytics.GoogleAnalytics (Play services
// analytics, not served), under the short name the callers use: h = the hits sent in this process
// (kept in memory only, the last 100).
package s6;

import java.util.ArrayList;
import java.util.Map;

public class a_2 {
    public static final ArrayList<Map<String, String>> h = new ArrayList<>();

    static void keep(Map<String, String> hit) {
        synchronized (h) {
            if (h.size() == 100) {
                h.remove(0);
            }
            h.add(hit);
        }
    }
}
