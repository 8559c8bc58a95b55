/*
 * Dagger-style provider that asks contextProvider for a context on every get and wraps it in a new
 * AppConfiguration. No instance is cached, so each get builds a separate configuration.
 */
package setup;

import android.content.Context;

import app.remoteconfig.AppConfiguration;

import javax.inject.Provider;

/**
 * Builds the app configuration from the context provider on every get.
 */
public final class AppConfigurationFactory implements Provider<AppConfiguration> {
    public final Provider<Context> contextProvider;

    public AppConfigurationFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AppConfigurationFactory create(Provider<Context> contextProvider) {
        return new AppConfigurationFactory(contextProvider);
    }

    @Override
    public AppConfiguration get() {
        return new AppConfiguration(contextProvider.get());
    }
}
