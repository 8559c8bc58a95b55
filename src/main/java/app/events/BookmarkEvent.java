/*
 * The payload has no declared type, so the receiving view must cast it to the type it expects.
 */
package app.events;

/**
 * Posted on the event bus when bookmarks change; the payload tells the bookmarks view what changed.
 */
public final class BookmarkEvent {
    public final Object payload;

    public BookmarkEvent(Object payload) {
        this.payload = payload;
    }
}
