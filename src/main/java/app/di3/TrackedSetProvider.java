/*
 * Wraps the analytics tracker from its provider in a set. Each get asks the provider again and
 * returns a new mutable HashSet holding that single tracker; a null tracker fails the Kotlin null
 * check.
 */
package app.di3;

import analytics3.AnalyticsTracker2;
import app.util.Collections2;

import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("ALL")
public final class TrackedSetProvider implements javax.inject.Provider {
    public final javax.inject.Provider<AnalyticsTracker2> trackerProvider;
    public final ContextModule contextModule;

    public TrackedSetProvider(ContextModule contextModule, javax.inject.Provider<AnalyticsTracker2> trackerProvider) {
        this.contextModule = contextModule;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public final Set get() {
        AnalyticsTracker2 tracker = trackerProvider.get();
        Intrinsics.checkNotNullParameter(tracker, "tracker");
        return new HashSet(Collections2.listOf(tracker));
    }
}
