/*
 * Identity step for a stream: apply returns the very same event object. The single instance is
 * reached only through INSTANCE, because the constructor is private.
 */
package eventmaps;

import app.editing.NavigationEvent;
import io.reactivex.functions.Function;

/**
 * Hands each navigation event from the bus, unchanged, on to the main-thread consumer, which
 * takes its one-shot content.
 */
public final class NavigationEventMapper implements Function<NavigationEvent, NavigationEvent> {
    public static final NavigationEventMapper INSTANCE = new NavigationEventMapper();

    private NavigationEventMapper() {
    }

    @Override
    public NavigationEvent apply(NavigationEvent event) {
        return event;
    }
}
