/*
 * Rx consumer whose branch is chosen by kind. Kind 9 saves the collections carried by a
 * CollectionsEvent into the CollectionsCache held as target, and unknown kinds throw
 * IllegalStateException.
 */
package catalog;

import comments.CollectionsCache;
import events.CollectionsEvent;

/**
 * Rx consumer of bus events by kind: kind selects the branch, target is the captured receiver.
 */
public final class EventConsumer implements io.reactivex.functions.Consumer<Object> {
    public final Object target;
    public final int kind;

    public EventConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) throws Exception {
        switch (this.kind) {
            case 9: {
                // Changed collections replace the cached copy (runs on the io scheduler).
                CollectionsEvent event = (CollectionsEvent) value;
                // An event without collections leaves the cache untouched rather than clearing it.
                if (event.collections != null) {
                    ((CollectionsCache) this.target).saveCollectionsCache(event.collections);
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
