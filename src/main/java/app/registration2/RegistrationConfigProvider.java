/*
 * get() builds a new RegistrationConfigMapper each time. The nested holder's INSTANCE is the one
 * provider, created lazily when the holder class is first used.
 */
package app.registration2;

import javax.inject.Provider;

/**
 * Builds a new RegistrationConfigMapper on every call; the holder shares one provider.
 */
public final class RegistrationConfigProvider implements Provider<RegistrationConfigMapper> {
    @Override
    public RegistrationConfigMapper get() {
        return new RegistrationConfigMapper();
    }

    public static final class RegistrationConfigProviderHolder {
        public static final RegistrationConfigProvider INSTANCE = new RegistrationConfigProvider();
    }
}
