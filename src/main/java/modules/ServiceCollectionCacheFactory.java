/*
 * Builds a new ServiceCollectionCache on each get from the context and the repository that the two
 * providers return. Nothing is cached here. Every get therefore yields a distinct cache, built on
 * whatever instances the providers hand out at that moment.
 */
package modules;

import android.content.Context;

import app.books.ServiceCollectionCache;
import app.core.ServiceRepository;
import app.di3.ContextModule;

import javax.inject.Provider;

/**
 * Builds a service collection cache from the context and service repository providers on every get.
 */
public final class ServiceCollectionCacheFactory implements Provider<ServiceCollectionCache> {
    public final ContextModule module;
    public final Provider<Context> contextProvider;
    public final Provider<ServiceRepository> repositoryProvider;

    public ServiceCollectionCacheFactory(ContextModule module, Provider<Context> contextProvider,
            Provider<ServiceRepository> repositoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ServiceCollectionCache get() {
        return new ServiceCollectionCache(contextProvider.get(), repositoryProvider.get());
    }
}
