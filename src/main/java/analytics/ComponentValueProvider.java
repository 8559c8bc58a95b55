/*
 * Exposes the AppPreferences held by a ComponentDependencies through the javax.inject Provider
 * interface. Each get call reads the component's repository field again, so it returns whatever
 * instance the component holds at that moment.
 */
package analytics;

import app.di.ComponentDependencies;
import app.remoteconfig.AppPreferences;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Hands out the app preferences from the component's dependencies; the settings component asks
 * for kind 1 only.
 */
public final class ComponentValueProvider implements Provider {
    public final ComponentDependencies component;
    public final int kind;

    public ComponentValueProvider(ComponentDependencies component, int kind) {
        this.component = component;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        AppPreferences repository = component.repository;
        // A null repository throws NullPointerException with this message rather than handing null
        // to the injection site.
        Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
