/*
 * A javax.inject Provider that builds a BundleLoader on demand. Each get resolves both dependency
 * providers again and constructs a new loader, so two calls give two separate loaders. create is a
 * static shortcut to the constructor.
 */
package app.bundles;

import android.content.Context;

import app.books.ServiceCollectionCache;

import javax.inject.Provider;

/**
 * Builds a new bundle loader on every get(), from the context and the subscription cache.
 */
public final class BundleLoaderFactory implements Provider<BundleLoader> {
    public final Provider<Context> contextProvider;
    public final Provider<ServiceCollectionCache> subscriptionRepositoryProvider;

    public BundleLoaderFactory(Provider<Context> contextProvider, Provider<ServiceCollectionCache> subscriptionRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    }

    public static BundleLoaderFactory create(Provider contextProvider, Provider subscriptionRepositoryProvider) {
        return new BundleLoaderFactory(contextProvider, subscriptionRepositoryProvider);
    }

    @Override
    public final BundleLoader get() {
        // The providers are read at get time rather than at construction, so a dependency is
        // resolved only when a loader is built.
        return new BundleLoader(contextProvider.get(), subscriptionRepositoryProvider.get());
    }
}
