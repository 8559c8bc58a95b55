package splash;

import app.core.ServiceRepository;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;

/**
 * Provider that creates a new SplashViewModel on every get(). The three dependencies are pulled
 * from their providers at that moment, and a null from any of them fails the constructor's checks.
 */
public final class SplashViewModelFactory implements xp.a_2 {
    public final xp.a_2<AppConfiguration> appConfigurationProvider;
    public final xp.a_2<AppPreferences> userSettingsProvider;
    public final xp.a_2<ServiceRepository> serviceManagerProvider;

    public SplashViewModelFactory(xp.a_2<AppConfiguration> appConfigurationProvider, xp.a_2<AppPreferences> userSettingsProvider, xp.a_2<ServiceRepository> serviceManagerProvider) {
        this.appConfigurationProvider = appConfigurationProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    @Override
    public final Object get() {
        return new SplashViewModel(this.appConfigurationProvider.get(), this.userSettingsProvider.get(), this.serviceManagerProvider.get());
    }
}
