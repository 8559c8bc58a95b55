/*
 * An identity function for the reactive stream of catalog updates; the private constructor blocks
 * other instances, so the one stateless INSTANCE is shared.
 */
package events;

import io.reactivex.functions.Function;

/**
 * Hands each catalog update from the bus, unchanged, on to the main-thread consumer.
 */
public final class UpdateEventMapper implements Function<UpdateEvent, UpdateEvent> {
    public static final UpdateEventMapper INSTANCE = new UpdateEventMapper();

    private UpdateEventMapper() {
    }

    @Override
    public UpdateEvent apply(UpdateEvent event) {
        return event;
    }
}
