/*
 * A javax Provider that creates a new ConfigStore on each get, passing the context from the
 * provider and the IO dispatcher; create is a static shortcut for the constructor.
 */
package config;

import android.content.Context;

import app.config.ConfigStore;

import javax.inject.Provider;

import kotlinx.coroutines.Dispatchers;

/**
 * Builds the config store from the context provider; the store reads and writes its file on the
 * IO dispatcher.
 */
public final class ConfigStoreFactory implements Provider<ConfigStore> {
    public final Provider<Context> contextProvider;

    public ConfigStoreFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ConfigStoreFactory create(Provider<Context> contextProvider) {
        return new ConfigStoreFactory(contextProvider);
    }

    @Override
    public ConfigStore get() {
        // The context is fetched at call time, not at construction, so each store uses whatever
        // the provider returns then.
        return new ConfigStore(contextProvider.get(), Dispatchers.getIO());
    }
}
