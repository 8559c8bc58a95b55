package app.eventbus;

/**
 * A listener that stands in until the real one is attached: the queue keeps every event delivered
 * to it as pending, so the events can be replayed later.
 */
public interface PendingEventListener extends EventListener {
}
