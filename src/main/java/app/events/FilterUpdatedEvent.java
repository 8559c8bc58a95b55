package app.events;

/** Posted when the catalog filter has been updated. */
public final class FilterUpdatedEvent {
}
