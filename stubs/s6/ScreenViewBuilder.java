// Stand-in for com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder (Play services analytics,
// not served), under the package the callers use: a screen-view hit.
package s6;

public class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
    public ScreenViewBuilder() {
        set("&t", "screenview");
    }
}
