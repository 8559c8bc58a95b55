/*
 * Supplies objects to dependency injection, choosing by providerIndex on each get(). Index 0
 * builds a new AnalyticsTracker2 from the HotspotManager in the delegate provider. Any other index
 * returns the repository of a ComponentDependencies delegate.
 */
package analytics3;

import java.util.Objects;

import app.di.ComponentDependencies;
import app.hotspot.HotspotManager;
import app.remoteconfig.AppPreferences;

public final class AnalyticsTrackerFactory implements javax.inject.Provider {
    /**
     * Fixed at construction; create() always passes 0.
     */
    public final int providerIndex;
    public final Object delegate;

    @Override
    public final Object get() {
        switch (this.providerIndex) {
            case 0:
                // The delegate must be an javax.inject.Provider that yields a HotspotManager when providerIndex
                // is 0, or this cast fails.
                HotspotManager hotZonesController = (HotspotManager) ((javax.inject.Provider) this.delegate).get();
                return new AnalyticsTracker2(hotZonesController);
            default:
                // Any non-zero index casts delegate to ComponentDependencies, and a null
                // repository throws NullPointerException with this message.
                AppPreferences repository = ((ComponentDependencies) this.delegate).repository;
                Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable @Provides method");
                return repository;
        }
    }

    public AnalyticsTrackerFactory(Object obj, int i) {
        this.providerIndex = i;
        this.delegate = obj;
    }

    public static AnalyticsTrackerFactory create(javax.inject.Provider provider) {
        return new AnalyticsTrackerFactory(provider, 0);
    }
}
