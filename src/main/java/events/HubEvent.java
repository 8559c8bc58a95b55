package events;

/** Posted when the publications hub must update what it shows; the home reloads its newspapers. */
public final class HubEvent {
}
