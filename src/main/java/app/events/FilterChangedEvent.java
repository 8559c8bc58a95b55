package app.events;

/** Posted when the publications filter has changed. */
public final class FilterChangedEvent {
}
