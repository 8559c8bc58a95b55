package app.di3;

import android.content.Context;

import app.remoteconfig.AppConfiguration;
import config.GeneralInfo;

import dq.DqDataSource;

import inject.Source;

import requests.RequestHelper;

/**
 * Source that builds a new DqDataSource from its four providers on every get.
 */
public final class DataSourceFactory implements Source {
    public final ContextModule module;

    public final Source<AppConfiguration> appConfigProvider;

    public final Source<Context> contextProvider;

    public final Source<GeneralInfo> generalInfoProvider;

    public final Source<RequestHelper> requestHelperProvider;

    /**
     * The module is only stored. Each provider is read on every get call, not at construction
     * time.
     */
    public DataSourceFactory(ContextModule module, Source<AppConfiguration> appConfigProvider,
        Source<Context> contextProvider, Source<GeneralInfo> generalInfoProvider,
        Source<RequestHelper> requestHelperProvider) {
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
    public static DataSourceFactory create(ContextModule module, Source<AppConfiguration> appConfigProvider,
        Source<Context> contextProvider, Source<GeneralInfo> generalInfoProvider,
        Source<RequestHelper> requestHelperProvider) {
        return new DataSourceFactory(module, appConfigProvider, contextProvider, generalInfoProvider,
            requestHelperProvider);
    }
}
