/*
 * Returns the ServiceRepository stored in ComponentDependencies.thumbnailRepository as a Provider,
 * throwing NullPointerException on get() when that field is null; AppComponent feeds it to two
 * factories.
 */
package app.di;

import app.core.ServiceRepository;

import java.util.Objects;

import javax.inject.Provider;

public final class ContextProvider implements Provider {
    public final ComponentDependencies component;

    public ContextProvider(ComponentDependencies component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        ServiceRepository thumbnailRepository = component.thumbnailRepository;
        Objects.requireNonNull(thumbnailRepository, "Cannot return null from a non-@Nullable @Provides method");
        return thumbnailRepository;
    }
}
