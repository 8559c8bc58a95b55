/*
 * Supplies the analytics tracker held in a ComponentDependencies as a javax.inject Provider, so
 * AppComponent can cache it and pass it to view model factories; get() throws a
 * NullPointerException instead of ever returning null.
 */
package app.di;

import analytics3.CompositeAnalyticsTracker;

import java.util.Objects;

import javax.inject.Provider;

public final class AnalyticsTrackerProvider implements Provider {
    public final ComponentDependencies component;

    public AnalyticsTrackerProvider(ComponentDependencies component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        CompositeAnalyticsTracker analyticsTracker = component.analyticsTracker;
        Objects.requireNonNull(analyticsTracker, "Cannot return null from a non-@Nullable @Provides method");
        return analyticsTracker;
    }
}
