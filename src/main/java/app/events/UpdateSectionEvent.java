package app.events;

/** Posted when a section of the publications hub needs reloading. */
public final class UpdateSectionEvent {
}
