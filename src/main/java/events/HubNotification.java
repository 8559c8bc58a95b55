package events;

/** Posted when the hub must start over; the home resets its newspapers and feed. */
public final class HubNotification {
}
