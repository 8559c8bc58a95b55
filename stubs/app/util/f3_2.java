// Stand-in for a long preference of Play services measurement internals (not served; shipped under a
// zz name), under the short name the callers use: b(value) stores it in the app's own preferences.
package app.util;

import android.content.SharedPreferences;

public final class f3_2 {
    private final SharedPreferences preferences;
    private final String key;
    private final long defaultValue;
    private boolean loaded;
    private long value;

    f3_2(SharedPreferences preferences, String key, long defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public synchronized long a() {
        if (!loaded) {
            value = preferences.getLong(key, defaultValue);
            loaded = true;
        }
        return value;
    }

    public synchronized void b(long value) {
        preferences.edit().putLong(key, value).apply();
        this.value = value;
        loaded = true;
    }
}
