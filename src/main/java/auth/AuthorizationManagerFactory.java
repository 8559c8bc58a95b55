/*
 * Dependency-injection provider that builds a new AuthorizationManager on every get. Each of its
 * four dependencies is pulled from its own Provider at that moment. Nothing is cached here, so two
 * calls give two separate managers.
 */
package auth;

import app.auth.AuthorizationManager;
import app.core.ServiceRepository;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.DeviceIdProvider;

import javax.inject.Provider;

import session.SessionHolder;

/**
 * Provider that builds the AuthorizationManager from the preferences, device id, service
 * repository and session providers, read on every get.
 */
public final class AuthorizationManagerFactory implements Provider<AuthorizationManager> {
    public final Provider<AppPreferences> preferencesProvider;
    public final Provider<DeviceIdProvider> deviceIdProvider;
    public final Provider<ServiceRepository> serviceRepositoryProvider;
    /**
     * This is a raw Provider, so get casts its value to SessionHolder. A provider that yields any
     * other type fails there with ClassCastException.
     */
    public final Provider sessionProvider;

    public AuthorizationManagerFactory(Provider<AppPreferences> preferencesProvider, Provider<DeviceIdProvider> deviceIdProvider,
            Provider<ServiceRepository> serviceRepositoryProvider, Provider sessionProvider) {
        this.preferencesProvider = preferencesProvider;
        this.deviceIdProvider = deviceIdProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final AuthorizationManager get() {
        return new AuthorizationManager(preferencesProvider.get(), deviceIdProvider.get(), serviceRepositoryProvider.get(),
                (SessionHolder) sessionProvider.get());
    }
}
