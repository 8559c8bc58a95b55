/*
 * Builds DebugModeManager from five injected Providers. Each get() call pulls a value from every
 * provider and constructs a new DebugModeManager, so separate calls never share an instance.
 */
package app.settings;

import app.auth.AuthorizationManager;
import app.core.ServiceRepository;
import app.download.ResourceStore;
import javax.inject.Provider;
import app.netservice.ServerEnvironment;
import app.remoteconfig.AppPreferences;

public final class DebugModeManagerFactory implements Provider {
    public final Provider<AuthorizationManager> deviceAuthorizationManagerProvider;
    public final Provider<ResourceStore> resourceUrlDownloaderProvider;
    public final Provider<ServerEnvironment> serviceMapperProvider;
    public final Provider<ServiceRepository> serviceManagerProvider;
    public final Provider<AppPreferences> userSettingsProvider;

    public DebugModeManagerFactory(Provider<AppPreferences> userSettingsProvider, Provider<ServerEnvironment> serviceMapperProvider, Provider<ResourceStore> resourceUrlDownloaderProvider, Provider<AuthorizationManager> deviceAuthorizationManagerProvider, Provider<ServiceRepository> serviceManagerProvider) {
        this.userSettingsProvider = userSettingsProvider;
        this.serviceMapperProvider = serviceMapperProvider;
        this.resourceUrlDownloaderProvider = resourceUrlDownloaderProvider;
        this.deviceAuthorizationManagerProvider = deviceAuthorizationManagerProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    @Override
    public Object get() {
        // Arguments go in constructor order: preferences, server environment, resource store,
        // authorization manager, service repository. The raw Provider type makes the result an
        // Object, so callers cast it to DebugModeManager or DebugModeApi.
        return new DebugModeManager(this.userSettingsProvider.get(), this.serviceMapperProvider.get(), this.resourceUrlDownloaderProvider.get(), this.deviceAuthorizationManagerProvider.get(), this.serviceManagerProvider.get());
    }
}
