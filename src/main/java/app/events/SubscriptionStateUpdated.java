package app.events;

/** Posted when the user's subscription state has changed; article views refresh. */
public final class SubscriptionStateUpdated {
}
