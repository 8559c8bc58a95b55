/*
 * Creates a new ConfigApplier on every get(), pulling the context, configuration and manager from
 * its three providers; because the applier's constructor subscribes to the manager's config
 * stream, each call adds one more subscriber.
 */
package app.remoteconfig;

import android.content.Context;

public final class ConfigApplierFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<AppConfiguration> configProvider;
    public final javax.inject.Provider<RemoteConfigManager> repoProvider;

    public ConfigApplierFactory(javax.inject.Provider<Context> provider, javax.inject.Provider<AppConfiguration> provider2, javax.inject.Provider<RemoteConfigManager> provider3) {
        contextProvider = provider;
        configProvider = provider2;
        repoProvider = provider3;
    }

    @Override
    public final Object get() {
        return new ConfigApplier(contextProvider.get(), configProvider.get(), repoProvider.get());
    }
}
