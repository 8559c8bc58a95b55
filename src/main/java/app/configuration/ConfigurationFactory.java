/*
 * A javax.inject provider of CatalogStorage over an injected Context provider. A static helper
 * gives a provider of AppConfiguration over the same kind of Context provider.
 */
package app.configuration;

import android.content.Context;

import app.catalog3.CatalogStorage;
import app.remoteconfig.AppConfiguration;

import javax.inject.Provider;

/**
 * Builds the reader's configuration and catalog storage over the application context.
 */
public final class ConfigurationFactory implements Provider<CatalogStorage> {
    public final Provider<Context> contextProvider;

    public ConfigurationFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Takes a raw Provider, so the Context type is only checked when get runs.
     */
    public static ConfigurationFactory create(Provider contextProvider) {
        return new ConfigurationFactory(contextProvider);
    }

    /** Builds a new AppConfiguration from the context on every get(). */
    public static Provider<AppConfiguration> configurationProvider(Provider contextProvider) {
        return () -> new AppConfiguration((Context) contextProvider.get());
    }

    @Override
    public CatalogStorage get() {
        // Each get builds a new CatalogStorage; nothing is cached.
        return new CatalogStorage(contextProvider.get());
    }
}
