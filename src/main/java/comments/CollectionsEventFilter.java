/*
 * Stateless singleton predicate that keeps a CollectionsEvent only when its service equals the
 * default service from Services.
 */
package comments;

import app.core.Services;

import events.CollectionsEvent;

import io.reactivex.functions.Predicate;

/** Lets through the collection changes of the default service, the one collections_cache holds. */
public final class CollectionsEventFilter implements Predicate<CollectionsEvent> {
    public static final CollectionsEventFilter INSTANCE = new CollectionsEventFilter();

    private CollectionsEventFilter() {
    }

    @Override
    public boolean test(CollectionsEvent event) {
        // An event with no service is dropped before equals is called.
        return event.service != null && event.service.equals(Services.getDefaultService());
    }
}
