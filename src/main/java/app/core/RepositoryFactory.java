/*
 * Injection provider that builds a new DataRepository on each get call from the current values of
 * its four providers.
 */
package app.core;

import android.content.Context;

public final class RepositoryFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Context> contextProvider;

    public final javax.inject.Provider<app.remoteconfig.AppPreferences> settingsProvider;

    public final javax.inject.Provider<app.remoteconfig.DeviceIdProvider> sessionProvider;

    public final javax.inject.Provider<app.remoteconfig.AppConfiguration> accountProvider;

    public RepositoryFactory(javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<app.remoteconfig.AppPreferences> settingsProvider,
            javax.inject.Provider<app.remoteconfig.DeviceIdProvider> sessionProvider,
            javax.inject.Provider<app.remoteconfig.AppConfiguration> accountProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.sessionProvider = sessionProvider;
        this.accountProvider = accountProvider;
    }

    @Override
    public final Object get() {
        // The providers are queried on every call, in this order, and nothing is cached here, so
        // any reuse of instances depends on how those providers are scoped.
        Context context = contextProvider.get();
        app.remoteconfig.AppPreferences settings = settingsProvider.get();
        app.remoteconfig.DeviceIdProvider session = sessionProvider.get();
        app.remoteconfig.AppConfiguration account = accountProvider.get();
        return new DataRepository(context, settings, session, account);
    }
}
