package xd;

import java.util.ArrayList;
import java.util.List;

import yd.ImpressionEvent;
import yd.ImpressionSection;

/**
 * Keeps the impressions recorded by the trackers, each with the section it was counted in, until
 * they are taken.
 */
public final class ImpressionStore {

    public static final class Impression {
        public final ImpressionSection section;
        public final ImpressionEvent event;

        public Impression(ImpressionSection section, ImpressionEvent event) {
            this.section = section;
            this.event = event;
        }
    }

    private final List<Impression> impressions = new ArrayList<>();

    public final synchronized void add(ImpressionSection section, ImpressionEvent event) {
        impressions.add(new Impression(section, event));
    }

    /** Returns the impressions recorded so far and empties the store. */
    public final synchronized List<Impression> take() {
        List<Impression> taken = new ArrayList<>(impressions);
        impressions.clear();
        return taken;
    }
}
