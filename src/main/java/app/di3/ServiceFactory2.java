package app.di3;

import api.ApiServiceImpl;

import inject.Source;

/**
 * Source that hands out the ApiServiceImpl from its provider.
 */
public final class ServiceFactory2 implements Source {
    public final ContextModule module;

    public final Source<ApiServiceImpl> serviceProvider;

    public ServiceFactory2(ContextModule module, Source<ApiServiceImpl> serviceProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final Object get() {
        // Returns whatever instance the provider yields, without building a new one.
        ApiServiceImpl service = serviceProvider.get();
        return service;
    }
}
