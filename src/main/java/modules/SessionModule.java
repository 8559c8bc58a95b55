/*
 * Holds one CompositeAnalyticsTracker, fixed at construction, so every binding drawn from this
 * module shares that same tracker.
 */
package modules;

import analytics3.CompositeAnalyticsTracker;

/**
 * The module of the application graph that supplies the session's analytics tracker.
 */
public final class SessionModule {
    public final CompositeAnalyticsTracker analyticsTracker;

    public SessionModule(CompositeAnalyticsTracker analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
    }
}
