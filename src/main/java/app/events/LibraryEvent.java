package app.events;

/** Posted when the content of My Library changes; listeners redraw their rows. */
public final class LibraryEvent {
}
