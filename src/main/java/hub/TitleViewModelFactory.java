/*
 * Implements javax.inject.Provider for TitleViewModel, building a new one on every get around
 * whatever reader the provider returns at that moment.
 */
package hub;

import app.core.ResourceReader;

import javax.inject.Provider;

/**
 * Builds a new TitleViewModel on every get, from the resource reader.
 */
public final class TitleViewModelFactory implements Provider<TitleViewModel> {
    public final Provider<ResourceReader> resourceReaderProvider;

    public TitleViewModelFactory(Provider<ResourceReader> resourceReaderProvider) {
        this.resourceReaderProvider = resourceReaderProvider;
    }

    @Override
    public TitleViewModel get() {
        return new TitleViewModel(resourceReaderProvider.get());
    }
}
