/*
 * Stores one boolean in private SharedPreferences. needsForceUpdate defaults to true, so a fresh
 * install asks for the update. markForceUpdated writes false asynchronously through apply.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the "force update ids" flag that asks the server, once, to refresh the advertising and
 * vendor ids it holds for this device. The flag stands until a request has carried it.
 */
public final class AdvertisingIdProvider {
    private static final String PREFS_NAME = "advertising_id_provider";
    private static final String KEY_FORCE_UPDATE = "force_update_ids";

    private final SharedPreferences preferences;

    public AdvertisingIdProvider(Context context) {
        // Taking the application context keeps the provider from holding on to an activity.
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public final boolean needsForceUpdate() {
        return this.preferences.getBoolean(KEY_FORCE_UPDATE, true);
    }

    public final void markForceUpdated() {
        this.preferences.edit().putBoolean(KEY_FORCE_UPDATE, false).apply();
    }
}
