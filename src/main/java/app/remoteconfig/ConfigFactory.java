/*
 * javax.inject provider whose get() picks what to build from how it was made: the public
 * constructor yields a new SessionStore on every call, while create() yields a new
 * RemoteConfigManager on every call.
 */
package app.remoteconfig;

import android.content.Context;

import app.core.ServiceRepository;
import app.di3.ContextModule;
import app.session.SessionStore;

/**
 * Builds the session store (from the context module) or the remote config manager (from the
 * context and service providers) on each get() call.
 */
public final class ConfigFactory implements javax.inject.Provider {
    public final ContextModule module;
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<ServiceRepository> serviceProvider;

    /**
     * Passes a null service provider, which is what sends every later get() to the session-store
     * branch.
     */
    public ConfigFactory(ContextModule module, javax.inject.Provider<Context> contextProvider) {
        this(module, contextProvider, null);
    }

    private ConfigFactory(ContextModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ServiceRepository> serviceProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
    }

    /**
     * The module is left null here; both providers are read again on each get(), so every manager
     * is built from their current values.
     */
    public static ConfigFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ServiceRepository> serviceProvider) {
        return new ConfigFactory(null, contextProvider, serviceProvider);
    }

    @Override
    public final Object get() {
        // A null service provider is the only thing that selects this branch.
        if (serviceProvider == null) {
            return new SessionStore();
        }
        return new RemoteConfigManager(contextProvider.get(), serviceProvider.get());
    }
}
