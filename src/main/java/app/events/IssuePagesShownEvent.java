package app.events;

/**
 * Posted on the event bus when the pages of an issue were shown from a bookmark collection.
 */
public final class IssuePagesShownEvent {
}
