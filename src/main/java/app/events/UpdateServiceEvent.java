package app.events;

/** Posted when a service's data changed and the hub reloads it. */
public final class UpdateServiceEvent {
}
