package app.events;

/** Posted when the hub needs a runtime permission from the user. */
public final class RequestPermissionEvent {
}
