/*
 * Provider that builds a new HubViewModel on every get, resolving its ResourceReader from the
 * injected provider at that moment.
 */
package app.publications.hub;

import app.core.ResourceReader;

public final class HubViewModelFactory2 implements javax.inject.Provider {
    public final javax.inject.Provider<ResourceReader> resourcesManagerProvider;

    @Override
    public final Object get() {
        // Resolved per call, so each view model gets whatever instance the wrapped provider hands
        // out then.
        ResourceReader resourcesManager = this.resourcesManagerProvider.get();
        return new HubViewModel(resourcesManager);
    }

    public HubViewModelFactory2(javax.inject.Provider<ResourceReader> resourcesManagerProvider) {
        super();
        this.resourcesManagerProvider = resourcesManagerProvider;
    }
}
