package app.events;

/**
 * Posted on the event bus when the subscriptions of the user changed.
 */
public final class SubscriptionsUpdatedEvent {
}
