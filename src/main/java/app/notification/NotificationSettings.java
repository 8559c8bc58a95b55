/*
 * Writes each choice to the user's main preferences under a prefixed key. apply saves it in the
 * background without waiting for the write to finish.
 */
package app.notification;

import android.content.SharedPreferences;

import app.di3.AppComponent;

/**
 * The reader's notification choices kept on the device, one flag per notification kind (the ids
 * the server uses, such as "newsdigest" and "promo"), stored once the server accepted them.
 */
public final class NotificationSettings {
    /**
     * The key is this prefix followed by the kind's id, for example
     * "notification_enabled_newsdigest".
     */
    private static final String KEY_PREFIX = "notification_enabled_";

    public final void setEnabled(String id, boolean enabled) {
        SharedPreferences prefs = AppComponent.getInstance().getUser().mainPrefs;
        prefs.edit().putBoolean(KEY_PREFIX + id, enabled).apply();
    }
}
