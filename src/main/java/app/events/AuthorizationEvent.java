package app.events;

/**
 * Posted on the event bus when the device or user authorization changed.
 */
public final class AuthorizationEvent {
}
