/*
 * Implements javax.inject.Provider for FilterViewModel by asking each of its four providers for an
 * instance on every get and passing the results to the constructor. Nothing is cached here: each
 * call yields a new view model, and the providers decide whether the dependencies are shared.
 */
package hub;

import app.bundles.BundleLoader;
import app.core.ResourceReader;
import app.core.ServiceRepository;
import app.remoteconfig.AppConfiguration;

import javax.inject.Provider;

/**
 * Builds a new FilterViewModel on every get, from the bundle loader, the resource reader, the app
 * configuration and the service repository.
 */
public final class FilterViewModelFactory implements Provider<FilterViewModel> {
    public final Provider<BundleLoader> bundleLoaderProvider;
    public final Provider<ResourceReader> resourceReaderProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<ServiceRepository> serviceRepositoryProvider;

    public FilterViewModelFactory(Provider<BundleLoader> bundleLoaderProvider,
            Provider<ResourceReader> resourceReaderProvider, Provider<AppConfiguration> appConfigurationProvider,
            Provider<ServiceRepository> serviceRepositoryProvider) {
        this.bundleLoaderProvider = bundleLoaderProvider;
        this.resourceReaderProvider = resourceReaderProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
    }

    @Override
    public FilterViewModel get() {
        // Argument order must match FilterViewModel's constructor: bundle loader, resource reader,
        // configuration, then service repository. Because the types all differ, a swap does not
        // compile.
        return new FilterViewModel(bundleLoaderProvider.get(), resourceReaderProvider.get(),
                appConfigurationProvider.get(), serviceRepositoryProvider.get());
    }
}
