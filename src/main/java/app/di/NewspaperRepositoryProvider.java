/*
 * Returns the AppConfiguration stored in ComponentDependencies.subscriptionRepository as a
 * Provider; get() throws NullPointerException with the @Provides message when that field is null.
 */
package app.di;

import java.util.Objects;

import javax.inject.Provider;

import app.remoteconfig.AppConfiguration;

public final class NewspaperRepositoryProvider implements Provider {
    public final ComponentDependencies component;

    public NewspaperRepositoryProvider(ComponentDependencies component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        AppConfiguration subscriptionRepository = component.subscriptionRepository;
        Objects.requireNonNull(subscriptionRepository, "Cannot return null from a non-@Nullable @Provides method");
        return subscriptionRepository;
    }
}
