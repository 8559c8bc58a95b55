/*
 * Forwards get to the ApiServiceImpl provider, so whether the same object comes back depends on
 * that provider; DataComponent passes a DoubleCheck-cached one.
 */
package app.di3;

import api.ApiServiceImpl;

import javax.inject.Provider;

/**
 * Provider that hands out the ApiServiceImpl from its provider.
 */
public final class ServiceFactory2 implements Provider {
    public final ContextModule module;

    public final Provider<ApiServiceImpl> serviceProvider;

    public ServiceFactory2(ContextModule module, Provider<ApiServiceImpl> serviceProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final Object get() {
        return serviceProvider.get();
    }
}
