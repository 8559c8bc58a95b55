package app.events;

/**
 * Posted on the event bus when a user's sign-in has completed.
 */
public final class AuthorizationEvent {
}
