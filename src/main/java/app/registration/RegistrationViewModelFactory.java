/*
 * Assembles a RegistrationViewModel from five other providers and calls each one's get() on every
 * request. Whether a dependency comes back shared or fresh depends on how that provider was built.
 * The providers are raw types and are cast to concrete types in get(), so a provider of the wrong
 * type fails only when a view model is built.
 */
package app.registration;

import analytics3.CompositeAnalyticsTracker;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.core.ServiceManager;
import app.remoteconfig.DeviceIdProvider;

import javax.inject.Provider;

/** Builds a new {@link RegistrationViewModel} on each get(), reading its five dependencies then. */
public final class RegistrationViewModelFactory implements Provider {
    public final Provider analyticsProvider;
    public final Provider configProvider;
    public final Provider generalInfoProvider;
    public final Provider userSettingsProvider;
    public final Provider serviceManagerProvider;

    public RegistrationViewModelFactory(Provider analyticsProvider, Provider configProvider, Provider generalInfoProvider, Provider userSettingsProvider, Provider serviceManagerProvider) {
        this.analyticsProvider = analyticsProvider;
        this.configProvider = configProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    @Override
    public final Object get() {
        // The argument order must match the constructor: analytics tracker, configuration,
        // device-id provider, preferences, service manager.
        return new RegistrationViewModel((CompositeAnalyticsTracker) analyticsProvider.get(), (AppConfiguration) configProvider.get(), (DeviceIdProvider) generalInfoProvider.get(), (AppPreferences) userSettingsProvider.get(), (ServiceManager) serviceManagerProvider.get());
    }
}
