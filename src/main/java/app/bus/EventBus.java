/*
 * A process-wide bus built on one serialized PublishProcessor. post and publish push an event, and
 * listen, observe, ofType and the static subscribe all return the same typed view. All the named
 * constants refer to the same object.
 */
package app.bus;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * App-wide event bus: events posted from any thread reach every current listener of their type.
 */
public final class EventBus {
    public static final EventBus INSTANCE = new EventBus();
    public static final EventBus instance = INSTANCE;
    public static final EventBus Companion = INSTANCE;
    public static final EventBus DEFAULT = INSTANCE;
    public static final EventBus bus = INSTANCE;
    public static final EventBus defaultBus = INSTANCE;
    public static final EventBus Events = INSTANCE;

    /**
     * toSerialized lets several threads call onNext at once. A PublishProcessor gives each
     * listener only the events posted after it subscribed.
     */
    private final FlowableProcessor<Object> events = PublishProcessor.create().toSerialized();

    public final void post(Object event) {
        events.onNext(event);
    }

    public final void publish(Object event) {
        post(event);
    }

    public final <T> Flowable<T> listen(Class<T> type) {
        // Each listener buffers without bound, so a slow one does not fail with
        // MissingBackpressureException. ofType keeps instances of type and of its subclasses.
        return events.onBackpressureBuffer().ofType(type);
    }

    public final <T> Flowable<T> observe(Class<T> type) {
        return listen(type);
    }

    public final <T> Flowable<T> ofType(Class<T> type) {
        return listen(type);
    }

    public static <T> Flowable<T> subscribe(Class<T> type) {
        return INSTANCE.listen(type);
    }
}
