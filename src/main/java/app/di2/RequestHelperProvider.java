package app.di2;

import app.config.SettingsHolder;
import app.netservice.ServiceClient;

import java.util.Objects;

import lq.i_2;

import request.RequestMapper;

import store.RequestModule;

/**
 * Builds a new RequestMapper on every get() from the client and settings providers.
 */
public final class RequestHelperProvider implements xp.a_2 {
    public final RequestModule module;
    public final xp.a_2<ServiceClient> requestHelperProvider;
    public final xp.a_2<SettingsHolder> mapperProvider;

    public RequestHelperProvider(RequestModule requestModule, xp.a_2<ServiceClient> provider, xp.a_2<SettingsHolder> provider2) {
        this.module = requestModule;
        this.requestHelperProvider = provider;
        this.mapperProvider = provider2;
    }

    @Override
    public final Object get() {
        RequestModule requestModule = this.module;
        ServiceClient requestHelper = this.requestHelperProvider.get();
        SettingsHolder mapper = this.mapperProvider.get();
        // The module must be non-null even though it is not used to build the result.
        Objects.requireNonNull(requestModule);
        i_2.f(requestHelper, "requestHelper");
        i_2.f(mapper, "mapper");
        return new RequestMapper(requestHelper, mapper);
    }
}
