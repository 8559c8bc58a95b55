package app.events;

/** Posted when the user picked an interest; the hub reloads its profile. */
public final class InterestSelectedEvent {
}
