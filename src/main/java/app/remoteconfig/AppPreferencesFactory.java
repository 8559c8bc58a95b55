/*
 * A javax.inject Provider that builds a new AppPreferences from three injected providers, one for
 * each constructor argument.
 */
package app.remoteconfig;

import android.content.Context;

import javax.inject.Provider;

public final class AppPreferencesFactory implements Provider {
    public final Provider<Context> contextProvider;

    public final Provider<AppConfiguration> appConfigurationProvider;

    public final Provider<DeviceIdProvider> sessionProvider;

    public AppPreferencesFactory(Provider<Context> provider, Provider<AppConfiguration> provider2, Provider<DeviceIdProvider> provider3) {
        this.contextProvider = provider;
        this.appConfigurationProvider = provider2;
        this.sessionProvider = provider3;
    }

    @Override
    public final Object get() {
        // Each call builds a new instance; nothing here caches one.
        return new AppPreferences(this.contextProvider.get(), this.appConfigurationProvider.get(), this.sessionProvider.get());
    }
}
