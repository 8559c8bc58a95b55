package xd;

import yd.ImpressionEvent;
import yd.ImpressionSection;

/**
 * Records the impressions of one screen section into the store; once stopped (the screen is
 * released), nothing more is recorded.
 */
public final class ImpressionTracker {
    public final ImpressionSection section;
    public final ImpressionStore store;
    public boolean stopped;

    public ImpressionTracker(ImpressionSection section, ImpressionStore store) {
        this.section = section;
        this.store = store;
    }

    public final void track(ImpressionEvent event) {
        if (!stopped && store != null) {
            store.add(section, event);
        }
    }

    public final void stop() {
        stopped = true;
    }
}
