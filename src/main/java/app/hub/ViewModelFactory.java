/*
 * Injection provider that builds a new PublicationsHubViewModel on each get() call, taking its
 * ResourceReader from the wrapped provider.
 */
package app.hub;

import app.core.ResourceReader;
import javax.inject.Provider;

public final class ViewModelFactory implements Provider {
    public final Provider<ResourceReader> factory;
    @Override
    public final Object get() {
        return new PublicationsHubViewModel(this.factory.get());
    }

    public ViewModelFactory(Provider<ResourceReader> provider) {
        this.factory = provider;
    }
}
