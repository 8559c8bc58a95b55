package app.di3;

import contextaware.ContextAwareService;

import core.ServiceContext;

import javax.inject.Provider;

/**
 * Provider that wraps the current ServiceContext in a new ContextAwareService on every get.
 */
public final class ContextAwareFactory implements Provider {
    public final ContextModule module;

    public final Provider<ServiceContext> serviceProvider;

    public ContextAwareFactory(ContextModule module, Provider<ServiceContext> serviceProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
    }

    @ Override
    public final Object get() {
        // The context is read from its provider on every call, not at construction time.
        ServiceContext context = serviceProvider.get();
        return new ContextAwareService(context);
    }
}
