/*
 * Each get reads both providers again, Appboy first and then the push settings, and wraps them in
 * a new PushManager. The kind is kept, but every kind builds the same way, and nothing is cached
 * between calls.
 */
package notifications;

import com.appboy.Appboy;

import javax.inject.Provider;

import pushsettings.PushSettings;

/**
 * Builds a new PushManager on every get, from the Appboy instance and the push settings.
 */
public final class PushManagerFactory implements Provider<PushManager> {
    public final Provider<Appboy> appboyProvider;
    public final Provider<PushSettings> pushSettingsProvider;
    public final int kind;

    public PushManagerFactory(Provider<Appboy> appboyProvider, Provider<PushSettings> pushSettingsProvider, int kind) {
        this.appboyProvider = appboyProvider;
        this.pushSettingsProvider = pushSettingsProvider;
        this.kind = kind;
    }

    @Override
    public PushManager get() {
        return new PushManager(appboyProvider.get(), pushSettingsProvider.get());
    }
}
