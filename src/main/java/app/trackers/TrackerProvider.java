/*
 * Callers hold the provider and get an AnalyticsTracker only by calling create.
 */
package app.trackers;

import analytics3.AnalyticsTracker;

/**
 * Creates one analytics tracker, once the dependency graph it may need is built.
 */
public interface TrackerProvider {
    AnalyticsTracker create();
}
