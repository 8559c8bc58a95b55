/*
 * A Provider that reads the eventBus field of ComponentDependencies at each get(), so it returns
 * whatever that field holds at the time of the call.
 */
package app.hub;

import app.di.ComponentDependencies;
import app.navigation.PageNavigator;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Hands out the page navigator from the component's dependencies; the settings component asks
 * for kind 1 only.
 */
public final class ComponentIndexProvider implements Provider {
    public final ComponentDependencies component;
    public final int kind;

    public ComponentIndexProvider(ComponentDependencies component, int kind) {
        this.component = component;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        PageNavigator eventBus = component.eventBus;
        // A null field fails here with a NullPointerException carrying this message, not later
        // where it is used.
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable @Provides method");
        return eventBus;
    }
}
