// Stand-in for com.google.android.gms.analytics.HitBuilders.EventBuilder (Play services analytics, not
// served), under the short name the callers use: b(key, value) = set, c(index, value) =
// setCustomDimension, a() = build.
package s6;

import java.util.Map;

public final class b_2 extends HitBuilder<b_2> {
    public b_2() {
        set("&t", "event");
    }

    public final b_2 b(String key, String value) {
        return set(key, value);
    }

    public final b_2 c(int index, String value) {
        return setCustomDimension(index, value);
    }

    public final Map<String, String> a() {
        return build();
    }
}
