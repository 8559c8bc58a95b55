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
    /** Set while the section is out of view, as when the reader pages away from it. */
    public boolean paused;

    public ImpressionTracker(ImpressionSection section, ImpressionStore store) {
        this.section = section;
        this.store = store;
    }

    public final void track(ImpressionEvent event) {
        if (!stopped && !paused && store != null) {
            store.add(section, event);
        }
    }

    /** The section went out of view: nothing is recorded until hit. */
    public final void pause() {
        paused = true;
    }

    /** The section is in view again: impressions are recorded from now on. */
    public final void hit() {
        paused = false;
    }

    public final void stop() {
        stopped = true;
    }
}
