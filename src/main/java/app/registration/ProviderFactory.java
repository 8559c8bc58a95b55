/*
 * Injection provider that builds a new RegistrationViewModel from five providers on every get
 * call. configProvider supplies the analytics tracker, prefsProvider the app configuration,
 * cacheProvider the device id provider, listProvider the app preferences and clientProvider the
 * service repository. Their values are passed in that order.
 */
package app.registration;

import analytics3.CompositeAnalyticsTracker;
import app.core.ServiceRepository;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.DeviceIdProvider;
import javax.inject.Provider;

public final class ProviderFactory implements Provider {
    public final Provider<CompositeAnalyticsTracker> configProvider;
    public final Provider<AppConfiguration> prefsProvider;
    public final Provider<DeviceIdProvider> cacheProvider;
    public final Provider<AppPreferences> listProvider;
    public final Provider<ServiceRepository> clientProvider;

    public ProviderFactory(Provider<CompositeAnalyticsTracker> provider, Provider<AppConfiguration> provider2, Provider<DeviceIdProvider> provider3, Provider<AppPreferences> provider4, Provider<ServiceRepository> provider5) {
        this.configProvider = provider;
        this.prefsProvider = provider2;
        this.cacheProvider = provider3;
        this.listProvider = provider4;
        this.clientProvider = provider5;
    }

    @Override
    public final Object get() {
        return new RegistrationViewModel(
                configProvider.get(),
                prefsProvider.get(),
                cacheProvider.get(),
                listProvider.get(),
                clientProvider.get()
        );
    }
}
