package app.di3;

import android.content.Context;

import app.remoteconfig.AppConfiguration;
import config.GeneralInfo;

import dq.DqDataSource;

import javax.inject.Provider;

import requests.RequestHelper;

/**
 * Provider that builds a new DqDataSource from its four providers on every get.
 */
public final class DataSourceFactory implements Provider {
    public final ContextModule module;

    public final Provider<AppConfiguration> appConfigProvider;

    public final Provider<Context> contextProvider;

    public final Provider<GeneralInfo> generalInfoProvider;

    public final Provider<RequestHelper> requestHelperProvider;

    /**
     * The module is only stored. Each provider is read on every get call, not at construction
     * time.
     */
    public DataSourceFactory(ContextModule module, Provider<AppConfiguration> appConfigProvider,
        Provider<Context> contextProvider, Provider<GeneralInfo> generalInfoProvider,
        Provider<RequestHelper> requestHelperProvider) {
        this.module = module;
        this.appConfigProvider = appConfigProvider;
        this.contextProvider = contextProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.requestHelperProvider = requestHelperProvider;
    }

    @ Override
    public final Object get() {
        // All four providers are read before construction. Any of them that throws stops the
        // build.
        AppConfiguration appConfiguration = appConfigProvider.get();
        Context context = contextProvider.get();
        GeneralInfo generalInfo = generalInfoProvider.get();
        RequestHelper requestHelper = requestHelperProvider.get();
        // The argument order differs from the field order: request helper goes second and context
        // last.
        return new DqDataSource(appConfiguration, requestHelper, generalInfo, context);
    }

    /**
     * Static factory equivalent to the constructor, with the same argument order.
     */
    public static DataSourceFactory create(ContextModule module, Provider<AppConfiguration> appConfigProvider,
        Provider<Context> contextProvider, Provider<GeneralInfo> generalInfoProvider,
        Provider<RequestHelper> requestHelperProvider) {
        return new DataSourceFactory(module, appConfigProvider, contextProvider, generalInfoProvider,
            requestHelperProvider);
    }
}
