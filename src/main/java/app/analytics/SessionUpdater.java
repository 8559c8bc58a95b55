/*
 * Opens a fresh analytics session on request. The constructor subscribes to NetworkEvent on the
 * app bus. update resets the tracker's session and then records a new session start.
 */
package app.analytics;

import analytics3.CompositeAnalyticsTracker;

import app.bus.EventBus;

import events.NetworkEvent;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Starts a new analytics session whenever the service in use changes, so that events of the new
 * user are not counted in the previous user's session.
 */
public final class SessionUpdater {
    public final CompositeAnalyticsTracker tracker;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public SessionUpdater(CompositeAnalyticsTracker tracker) {
        this.tracker = tracker;
        // The bus subscription is kept in disposables, so disposing them stops the listening.
        disposables.add(EventBus.INSTANCE.listen(NetworkEvent.class).subscribe(new DispatchConsumer2(this, 0)));
    }

    public final void update() {
        // The reset must come first, so that the start event lands in the new session rather than
        // the old one.
        tracker.resetSession();
        tracker.trackSessionStart();
    }
}
