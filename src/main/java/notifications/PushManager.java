/*
 * Holds the Appboy instance and push settings given at construction, public and unchanged; it has
 * no behavior of its own.
 */
package notifications;

import com.appboy.Appboy;

import pushsettings.PushSettings;

/**
 * Push messages of the catalog screen, through the Appboy instance and the push settings.
 */
public final class PushManager {
    public final Appboy appboy;
    public final PushSettings pushSettings;

    public PushManager(Appboy appboy, PushSettings pushSettings) {
        this.appboy = appboy;
        this.pushSettings = pushSettings;
    }
}
