/*
 * Builds a fresh factory on each get() from the map that the wrapped provider returns at that
 * moment.
 */
package app.di3;

import java.util.Map;

/**
 * Provides a ViewModelProviderFactory over the component's map of view model classes to their
 * providers; the map is read when the factory is built.
 */
public final class ViewModelFactoryProvider implements javax.inject.Provider<ViewModelProviderFactory> {
    /**
     * A raw type, so the key and value types of the map are never checked when it is read.
     */
    public final javax.inject.Provider viewModels;

    public ViewModelFactoryProvider(javax.inject.Provider viewModels) {
        this.viewModels = viewModels;
    }

    public static ViewModelFactoryProvider create(javax.inject.Provider viewModels) {
        return new ViewModelFactoryProvider(viewModels);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ViewModelProviderFactory get() {
        // The result is cast to Map without checks. A provider returning anything else throws
        // ClassCastException here, and each call yields a separate factory.
        return new ViewModelProviderFactory((Map) viewModels.get());
    }
}
