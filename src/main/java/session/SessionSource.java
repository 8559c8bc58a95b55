/*
 * Provider that returns the session module's analyticsTracker and fails fast with
 * NullPointerException when the module holds none.
 */
package session;

import analytics3.CompositeAnalyticsTracker;

import java.util.Objects;

import javax.inject.Provider;

import modules.SessionModule;

/**
 * Hands out the analytics tracker the session module holds.
 */
public final class SessionSource implements Provider<CompositeAnalyticsTracker> {
    public final SessionModule module;
    public final int kind;

    public SessionSource(SessionModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public CompositeAnalyticsTracker get() {
        CompositeAnalyticsTracker analyticsTracker = module.analyticsTracker;
        // The check turns a null tracker into an error right here, instead of a later failure in
        // the code that uses it.
        Objects.requireNonNull(analyticsTracker, "Cannot return null from a non-@Nullable @Provides method");
        return analyticsTracker;
    }
}
