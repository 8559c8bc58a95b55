package app.remoteconfig;

import android.content.Context;

/**
 * Builds a new ConfigApplier on each get() call, reading all three dependencies from their
 * providers at that moment.
 */
public final class ConfigApplierFactory implements xp.a_2 {
    public final xp.a_2<Context> contextProvider;
    public final xp.a_2<AppConfiguration> configProvider;
    public final xp.a_2<RemoteConfigManager> repoProvider;

    public ConfigApplierFactory(xp.a_2<Context> provider, xp.a_2<AppConfiguration> provider2, xp.a_2<RemoteConfigManager> provider3) {
        contextProvider = provider;
        configProvider = provider2;
        repoProvider = provider3;
    }

    @Override
    public final Object get() {
        return new ConfigApplier((Context) contextProvider.get(), (AppConfiguration) configProvider.get(), (RemoteConfigManager) repoProvider.get());
    }
}
