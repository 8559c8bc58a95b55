package events;

/** Posted when the publications hub is asked for; the home shows its details. */
public final class HubRequestedEvent {
}
