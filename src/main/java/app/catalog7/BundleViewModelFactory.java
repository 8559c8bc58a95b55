/*
 * A javax.inject Provider that creates a new BundleViewModel on every get. It draws the loader,
 * resource reader and collection cache from their own providers at that moment, not when the
 * factory is constructed.
 */
package app.catalog7;

import app.books.ServiceCollectionCache;

import app.bundles.BundleLoader;

import app.core.ResourceReader;

import javax.inject.Provider;

public final class BundleViewModelFactory implements Provider {
    public final Provider<BundleLoader> bundleRepoProvider;
    public final Provider<ResourceReader> resourcesManagerProvider;
    public final Provider<ServiceCollectionCache> subscriptionRepositoryProvider;

    public BundleViewModelFactory(Provider<BundleLoader> provider, Provider<ResourceReader> provider2, Provider<ServiceCollectionCache> provider3) {
        this.bundleRepoProvider = provider;
        this.resourcesManagerProvider = provider2;
        this.subscriptionRepositoryProvider = provider3;
    }

    @Override
    public final Object get() {
        return new BundleViewModel(this.bundleRepoProvider.get(), this.resourcesManagerProvider.get(), this.subscriptionRepositoryProvider.get());
    }
}
