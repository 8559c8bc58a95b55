package app.events;

/**
 * Posted when services are added to or removed from the list of linked services.
 */
public final class ServicesChangedEvent implements AppEvent {
}
