package app.mylibrary;

/**
 * Posted on the event bus when a library item is long-pressed, before its selection toggles.
 */
public final class LongClickEvent {
}
