// Stand-in for com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder (Play services analytics,
// not served), under the short name the callers use: c(index, value) = setCustomDimension, a() = build.
package s6;

import java.util.Map;

public final class d_2 extends ScreenViewBuilder {
    public final d_2 c(int index, String value) {
        setCustomDimension(index, value);
        return this;
    }

    public final Map<String, String> a() {
        return build();
    }
}
