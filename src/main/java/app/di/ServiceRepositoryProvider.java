/*
 * Returns the HotspotManager from ComponentDependencies.catalogRepository, throwing
 * NullPointerException on get() rather than returning null; AppComponent caches it and also builds
 * a SwitchingProvider over it.
 */
package app.di;

import app.hotspot.HotspotManager;

import java.util.Objects;

import javax.inject.Provider;

public final class ServiceRepositoryProvider implements Provider {
    public final ComponentDependencies component;

    public ServiceRepositoryProvider(ComponentDependencies component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        HotspotManager catalogRepository = component.catalogRepository;
        Objects.requireNonNull(catalogRepository, "Cannot return null from a non-@Nullable @Provides method");
        return catalogRepository;
    }
}
