package app.hub;

import app.core.ResourceReader;
import xp.a_2;

/**
 * Provider that builds a new view model on every get, pulling a fresh resource reader from the
 * wrapped provider.
 */
public final class ViewModelFactory implements a_2 {
    public final a_2<ResourceReader> factory;
    @Override
    public final Object get() {
        return new PublicationsHubViewModel(this.factory.get());
    }

    public ViewModelFactory(a_2<ResourceReader> provider) {
        this.factory = provider;
    }
}
