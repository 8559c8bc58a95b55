package app.events;

/** Posted when saved content (collections, bookmarks) has changed; lists refresh. */
public final class ContentUpdateEvent {
}
