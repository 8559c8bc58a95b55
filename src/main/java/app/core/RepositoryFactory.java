package app.core;

import android.content.Context;

/**
 * Builds a new DataRepository on every get, resolving all four providers each time.
 */
public final class RepositoryFactory implements xp.a_2 {
    public final xp.a_2<Context> contextProvider;

    public final xp.a_2<app.remoteconfig.AppPreferences> settingsProvider;

    public final xp.a_2<app.remoteconfig.DeviceIdProvider> sessionProvider;

    public final xp.a_2<app.remoteconfig.AppConfiguration> accountProvider;

    public RepositoryFactory(xp.a_2<Context> contextProvider,
            xp.a_2<app.remoteconfig.AppPreferences> settingsProvider,
            xp.a_2<app.remoteconfig.DeviceIdProvider> sessionProvider,
            xp.a_2<app.remoteconfig.AppConfiguration> accountProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.sessionProvider = sessionProvider;
        this.accountProvider = accountProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        app.remoteconfig.AppPreferences settings = settingsProvider.get();
        app.remoteconfig.DeviceIdProvider session = sessionProvider.get();
        app.remoteconfig.AppConfiguration account = accountProvider.get();
        return new DataRepository(context, settings, session, account);
    }
}
