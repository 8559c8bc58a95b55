package app.events;

/**
 * Posted on the event bus when an in-app subscription purchase was processed by the server.
 */
public final class SubscriptionProcessedEvent {
}
