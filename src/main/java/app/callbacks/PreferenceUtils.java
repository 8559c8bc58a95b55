/*
 * Writes one boolean preference through apply(), which updates the in-memory value at once and
 * writes to disk in the background. putBoolean simply forwards to setBoolean.
 */
package app.callbacks;

import android.content.SharedPreferences;

public final class PreferenceUtils {

    public static void setBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        setBoolean(preferences, key, value);
    }

}
