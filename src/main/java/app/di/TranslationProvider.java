/*
 * Returns the ResourceStore kept in ComponentDependencies.cacheManager unchanged, failing with
 * NullPointerException on get() when that field is null.
 */
package app.di;

import java.util.Objects;

import javax.inject.Provider;

import app.download.ResourceStore;

public final class TranslationProvider implements Provider {
    public final ComponentDependencies component;

    public TranslationProvider(ComponentDependencies component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        ResourceStore cacheManager = component.cacheManager;
        Objects.requireNonNull(cacheManager, "Cannot return null from a non-@Nullable @Provides method");
        return cacheManager;
    }
}
