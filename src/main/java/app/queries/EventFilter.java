/*
 * A shared, stateless predicate that lets through only FilterChangedEvent objects, so a stream of
 * mixed bus events can be narrowed to filter changes.
 */
package app.queries;

import app.events.FilterChangedEvent;
import io.reactivex.functions.Predicate;

/** Lets through the filter-changed events of the bus. */
public final class EventFilter implements Predicate<Object> {
    public static final EventFilter INSTANCE = new EventFilter();

    private EventFilter() {
    }

    @Override
    public boolean test(Object event) {
        return event instanceof FilterChangedEvent;
    }
}
