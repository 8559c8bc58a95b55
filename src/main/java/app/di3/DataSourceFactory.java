/*
 * Supplies PurchaseConfig objects: get pulls configuration, Context, device id and service client
 * from their providers and passes them on, adding no caching of its own.
 */
package app.di3;

import android.content.Context;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.DeviceIdProvider;

import app.purchase.PurchaseConfig;

import javax.inject.Provider;

import app.netservice.ServiceClient;

/**
 * Provider that builds a new PurchaseConfig from its four providers on every get.
 */
public final class DataSourceFactory implements Provider {
    public final ContextModule module;

    public final Provider<AppConfiguration> appConfigProvider;

    public final Provider<Context> contextProvider;

    public final Provider<DeviceIdProvider> generalInfoProvider;

    public final Provider<ServiceClient> requestHelperProvider;

    public DataSourceFactory(ContextModule module, Provider<AppConfiguration> appConfigProvider,
        Provider<Context> contextProvider, Provider<DeviceIdProvider> generalInfoProvider,
        Provider<ServiceClient> requestHelperProvider) {
        this.module = module;
        this.appConfigProvider = appConfigProvider;
        this.contextProvider = contextProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.requestHelperProvider = requestHelperProvider;
    }

    @ Override
    public final Object get() {
        // Every call reads all four providers again; cached ones return their shared instance, so
        // only the PurchaseConfig is new.
        AppConfiguration appConfiguration = appConfigProvider.get();
        Context context = contextProvider.get();
        DeviceIdProvider generalInfo = generalInfoProvider.get();
        ServiceClient requestHelper = requestHelperProvider.get();
        // The constructor takes configuration, service client, device id and context, an order
        // that differs from the reads above; the distinct types keep a mix-up from compiling.
        return new PurchaseConfig(appConfiguration, requestHelper, generalInfo, context);
    }

    /**
     * Only calls the constructor; AppComponent2 uses it to build dqDataSourceFactory.
     */
    public static DataSourceFactory create(ContextModule module, Provider<AppConfiguration> appConfigProvider,
        Provider<Context> contextProvider, Provider<DeviceIdProvider> generalInfoProvider,
        Provider<ServiceClient> requestHelperProvider) {
        return new DataSourceFactory(module, appConfigProvider, contextProvider, generalInfoProvider,
            requestHelperProvider);
    }
}
