/*
 * A javax.inject Provider that gives out a new ConnectionChecker on each get, so checkers are
 * never shared.
 */
package app.library3;

import app.remoteconfig.AppConfiguration;
import app.service2.ConnectionChecker;

import javax.inject.Provider;

/**
 * Builds a new connection checker over the app configuration on every get().
 */
public final class ConnectionCheckerFactory implements Provider<ConnectionChecker> {
    public final Provider<AppConfiguration> appConfigurationProvider;

    public ConnectionCheckerFactory(Provider<AppConfiguration> appConfigurationProvider) {
        this.appConfigurationProvider = appConfigurationProvider;
    }

    /**
     * The parameter is a raw Provider, so its element type is not checked. A provider of anything
     * else fails only when get runs.
     */
    public static ConnectionCheckerFactory create(Provider appConfigurationProvider) {
        return new ConnectionCheckerFactory(appConfigurationProvider);
    }

    /** The same factory, under the name the reader component uses. */
    public static ConnectionCheckerFactory forDataAccess(Provider appConfigurationProvider) {
        return create(appConfigurationProvider);
    }

    @Override
    public final ConnectionChecker get() {
        // The configuration is read again on each call, so each new checker gets the provider's
        // current configuration.
        return new ConnectionChecker(appConfigurationProvider.get());
    }
}
