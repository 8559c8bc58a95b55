/*
 * A shared, stateless success handler for a sent Spoor event: accept ignores whatever value
 * arrives, so subscribing with INSTANCE simply lets the result drop.
 */
package app.analytics;

/**
 * Success consumer of a sent Spoor event: the task yields only Unit, so nothing is left to handle.
 */
public final class EventSentConsumer implements io.reactivex.functions.Consumer<Object> {
    public static final EventSentConsumer INSTANCE = new EventSentConsumer();

    private EventSentConsumer() {
    }

    @Override
    public final void accept(Object value) {
    }
}
