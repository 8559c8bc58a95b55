/*
 * Builds a HotspotManager from six injection providers, reading each provider on every get call,
 * so every call yields a new manager. The constructor and create take the configuration provider
 * third and the preferences provider fourth, the same order as the HotspotManager constructor.
 * Only the remote-config provider is wrapped instead of read at once.
 */
package app.hotspot;

import android.content.Context;

import app.core.ServiceReachability;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class HotspotManagerFactory implements Provider {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<ServiceReachability> accountProvider;
    public final javax.inject.Provider<app.core.NotificationDialogs> notifierProvider;
    public final javax.inject.Provider<app.remoteconfig.AppPreferences> prefsFactoryProvider;
    public final javax.inject.Provider<app.remoteconfig.AppConfiguration> configProvider;
    public final javax.inject.Provider<app.remoteconfig.RemoteConfigManager> settingsProvider;

    /**
     * Parameter order is context, account service, configuration, preferences, notification
     * dialogs, remote config. The fields are assigned by meaning, not by their declaration order.
     */
    public HotspotManagerFactory(javax.inject.Provider<Context> provider, javax.inject.Provider<ServiceReachability> provider2, javax.inject.Provider<app.remoteconfig.AppConfiguration> provider3, javax.inject.Provider<app.remoteconfig.AppPreferences> provider4, javax.inject.Provider<app.core.NotificationDialogs> provider5, javax.inject.Provider<app.remoteconfig.RemoteConfigManager> provider6) {
        this.contextProvider = provider;
        this.accountProvider = provider2;
        this.configProvider = provider3;
        this.prefsFactoryProvider = provider4;
        this.notifierProvider = provider5;
        this.settingsProvider = provider6;
    }

    @Override
    public final Object get() {
        // DoubleCheck.lazy defers creating RemoteConfigManager until the manager's first
        // settingsProvider.get(), and returns that same instance on later calls.
        return new HotspotManager(
                contextProvider.get(),
                accountProvider.get(),
                configProvider.get(),
                prefsFactoryProvider.get(),
                notifierProvider.get(),
                DoubleCheck.lazy(settingsProvider)
        );
    }

    /**
     * Static entry point that takes its parameters in the same order as the constructor.
     */
    public static HotspotManagerFactory create(
            javax.inject.Provider<Context> provider,
            javax.inject.Provider<ServiceReachability> provider2,
            javax.inject.Provider<app.remoteconfig.AppConfiguration> provider3,
            javax.inject.Provider<app.remoteconfig.AppPreferences> provider4,
            javax.inject.Provider<app.core.NotificationDialogs> provider5,
            javax.inject.Provider<app.remoteconfig.RemoteConfigManager> provider6) {
        return new HotspotManagerFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }
}
