/*
 * Asks the reader provider for a ResourceReader on every get, so whether view models share one
 * reader depends on how that provider is scoped.
 */
package resources;

import app.core.ResourceReader;

import javax.inject.Provider;

/**
 * Builds a new ResourcesViewModel on every get, from the resource reader.
 */
public final class ResourcesViewModelFactory implements Provider<ResourcesViewModel> {
    public final Provider<ResourceReader> resourceReaderProvider;

    public ResourcesViewModelFactory(Provider<ResourceReader> resourceReaderProvider) {
        this.resourceReaderProvider = resourceReaderProvider;
    }

    @Override
    public ResourcesViewModel get() {
        return new ResourcesViewModel(resourceReaderProvider.get());
    }
}
