package app.di3;

import search.SearchIndex;

import app.core.DataRepository;

import javax.inject.Provider;

/**
 * Provider that wraps the current DataRepository in a new SearchIndex on every get.
 */
public final class ContextAwareFactory implements Provider {
    public final ContextModule module;

    public final Provider<DataRepository> serviceProvider;

    public ContextAwareFactory(ContextModule module, Provider<DataRepository> serviceProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
    }

    @ Override
    public final Object get() {
        // The context is read from its provider on every call, not at construction time.
        DataRepository context = serviceProvider.get();
        return new SearchIndex(context);
    }
}
