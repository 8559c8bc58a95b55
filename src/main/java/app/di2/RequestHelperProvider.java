/*
 * Builds a fresh RequestMapper on every get call, taking its two dependencies from the injected
 * providers at that moment.
 */
package app.di2;

import app.config.SettingsHolder;
import app.netservice.ServiceClient;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import request.RequestMapper;

import store.RequestModule;

public final class RequestHelperProvider implements javax.inject.Provider {
    public final RequestModule module;
    /**
     * requestHelperProvider supplies the ServiceClient and mapperProvider the SettingsHolder. They
     * become the mapper's requestHelper and mapper arguments.
     */
    public final javax.inject.Provider<ServiceClient> requestHelperProvider;
    public final javax.inject.Provider<SettingsHolder> mapperProvider;

    public RequestHelperProvider(RequestModule requestModule, javax.inject.Provider<ServiceClient> provider, javax.inject.Provider<SettingsHolder> provider2) {
        this.module = requestModule;
        this.requestHelperProvider = provider;
        this.mapperProvider = provider2;
    }

    @Override
    public final Object get() {
        RequestModule requestModule = this.module;
        ServiceClient requestHelper = this.requestHelperProvider.get();
        SettingsHolder mapper = this.mapperProvider.get();
        // Both providers have already been called when this check runs, so a null module throws
        // only after they have produced their values.
        Objects.requireNonNull(requestModule);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestHelper, "requestHelper");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapper, "mapper");
        return new RequestMapper(requestHelper, mapper);
    }
}
