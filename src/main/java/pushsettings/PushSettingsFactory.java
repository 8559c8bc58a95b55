/*
 * A stateless provider whose get never caches, so a caller that needs one PushSettings must keep
 * it.
 */
package pushsettings;

import javax.inject.Provider;

/**
 * Builds new PushSettings on every get; the holder shares one factory.
 */
public final class PushSettingsFactory implements Provider<PushSettings> {

    @Override
    public PushSettings get() {
        return new PushSettings();
    }

    /**
     * This class is loaded only on first access to INSTANCE, so the shared factory is created
     * lazily without locking.
     */
    public static final class InstanceHolder {
        public static final PushSettingsFactory INSTANCE = new PushSettingsFactory();
    }
}
