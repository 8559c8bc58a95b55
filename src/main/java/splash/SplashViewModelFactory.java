/*
 * Provider that builds a new SplashViewModel on every get call, taking each dependency fresh from
 * its own provider at that moment. Because the Provider type is raw, get is typed to return
 * Object.
 */
package splash;

import app.core.ServiceRepository;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;

public final class SplashViewModelFactory implements javax.inject.Provider {
    public final javax.inject.Provider<AppConfiguration> appConfigurationProvider;
    public final javax.inject.Provider<AppPreferences> userSettingsProvider;
    public final javax.inject.Provider<ServiceRepository> serviceManagerProvider;

    public SplashViewModelFactory(javax.inject.Provider<AppConfiguration> appConfigurationProvider, javax.inject.Provider<AppPreferences> userSettingsProvider, javax.inject.Provider<ServiceRepository> serviceManagerProvider) {
        this.appConfigurationProvider = appConfigurationProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    @Override
    public final Object get() {
        // Arguments are fetched in constructor order, and a null from any provider makes the
        // SplashViewModel constructor throw.
        return new SplashViewModel(this.appConfigurationProvider.get(), this.userSettingsProvider.get(), this.serviceManagerProvider.get());
    }
}
