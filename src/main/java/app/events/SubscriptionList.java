/*
 * events is taken from the event bus once per SubscriptionList instance and is limited to
 * ServicesChangedEvent values.
 */
package app.events;

import app.bus.EventBus;
import io.reactivex.Flowable;

/** The reader's linked services (accounts): events tells when one is added or removed. */
public final class SubscriptionList {
    public final Flowable<ServicesChangedEvent> events = EventBus.INSTANCE.observe(ServicesChangedEvent.class);
}
