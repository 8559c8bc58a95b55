/*
 * Each get reads the resource reader provider anew and builds a fresh PublicationsViewModel around
 * it, caching nothing between calls. The kind is fixed at construction, and get builds the same
 * way whatever its value.
 */
package modules;

import app.catalog.newspapers.PublicationsViewModel;
import app.core.ResourceReader;

import javax.inject.Provider;

/**
 * The view model binding of kind 1: a new PublicationsViewModel on the resource reader on every get.
 */
public final class ViewModelFactoryProvider implements Provider<PublicationsViewModel> {
    public final Provider<ResourceReader> resourceReaderProvider;
    public final int kind;

    public ViewModelFactoryProvider(Provider<ResourceReader> resourceReaderProvider, int kind) {
        this.resourceReaderProvider = resourceReaderProvider;
        this.kind = kind;
    }

    @Override
    public PublicationsViewModel get() {
        return new PublicationsViewModel(resourceReaderProvider.get());
    }
}
