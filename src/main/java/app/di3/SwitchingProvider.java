/*
 * Provider whose id decides what source holds and what get returns. With id 0, source is a
 * ServiceManagerModule and its serviceManager is returned, throwing if that field is null. With
 * any other id, source is a provider of HotspotManager and its value is wrapped in a new
 * HotzoneAdapter.
 */
package app.di3;

import app.core.ServiceManager;

import app.hotspot.HotspotManager;

import java.util.Objects;

import app.settings.HotzoneAdapter;

public final class SwitchingProvider implements javax.inject.Provider {
    public final int id;
    public final Object source;

    public SwitchingProvider(Object source, int id) {
        this.id = id;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0: {
                ServiceManager serviceManager = ((ServiceManagerModule) this.source).serviceManager;
                Objects.requireNonNull(serviceManager, "Cannot return null from a non-@Nullable @Provides method");
                return serviceManager;
            }
            default: {
                // The hotspot manager is fetched on every get, so each new adapter wraps whatever
                // the provider currently supplies.
                HotspotManager hotspotManager = (HotspotManager) ((javax.inject.Provider) this.source).get();
                return new HotzoneAdapter(hotspotManager);
            }
        }
    }
}
