package app.events;

/** Posted when a service needs the user's permission before it can be used. */
public final class RequestServicePermissionEvent {
}
