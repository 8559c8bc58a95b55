package app.events;

/**
 * Marks the events that analytics follows on the event bus.
 */
public interface AppEvent {
}
