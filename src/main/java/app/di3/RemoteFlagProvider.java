/*
 * Provider that builds a FeaturedSearchViewModel from the global app configuration on each get. It
 * passes true, the inverse of catalog.enabled, and 14 to the view model.
 */
package app.di3;

import java.util.Objects;

import app.util.ServiceHelpers;

import app.catalog5.FeaturedSearchViewModel;

public final class RemoteFlagProvider implements javax.inject.Provider {
    public final ServiceHelpers module;

    public RemoteFlagProvider(ServiceHelpers module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(this.module);
        // Reads AppComponent.getInstance() instead of an injected provider, so that component must
        // exist before get is called; a later configuration change shows up in the next view
        // model.
        boolean enabled = AppComponent.getInstance().getConfig().catalog.enabled;
        return new FeaturedSearchViewModel(true, !enabled, 14);
    }
}
