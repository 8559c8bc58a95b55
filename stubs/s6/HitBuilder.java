// Stand-in for com.google.android.gms.analytics.HitBuilders.HitBuilder (Play services analytics, not
// served), under the package the callers use: the parameters of one hit; build() gives them as a map.
package s6;

import java.util.HashMap;
import java.util.Map;

public class HitBuilder<T extends HitBuilder<T>> {
    private final Map<String, String> params = new HashMap<>();

    @SuppressWarnings("unchecked")
    public final T set(String key, String value) {
        // A null key is dropped silently here, whereas HitBuilder also logs a warning for it.
        if (key != null) {
            params.put(key, value);
        }
        return (T) this;
    }

    /** Sets custom dimension number index ("&cd" + index). */
    public T setCustomDimension(int index, String value) {
        return set("&cd" + index, value);
    }

    public Map<String, String> build() {
        return new HashMap<>(params);
    }
}
