/*
 * A Provider that reads the serviceMapper field of ComponentDependencies at each get(), so it
 * returns whatever that field holds at the time of the call.
 */
package app.hub;

import app.di.ComponentDependencies;
import app.netservice.ServerEnvironment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Hands out the server environment from the component's dependencies; the settings component asks
 * for kind 2 only.
 */
public final class ComponentMappingProvider implements Provider {
    public final ComponentDependencies component;
    public final int kind;

    public ComponentMappingProvider(ComponentDependencies component, int kind) {
        this.component = component;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        ServerEnvironment serviceMapper = component.serviceMapper;
        // A null field fails here with a NullPointerException carrying this message, not later
        // where the environment is used.
        Objects.requireNonNull(serviceMapper, "Cannot return null from a non-@Nullable @Provides method");
        return serviceMapper;
    }
}
