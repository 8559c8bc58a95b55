package app.events;

/** Posted when a newer app version is required; the hub offers the update. */
public final class UpdateAppEvent {
}
