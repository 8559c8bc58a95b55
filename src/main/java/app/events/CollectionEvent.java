/*
 * Carries the service as its key and the subscription info as its payload; both are final and set
 * once, so each event describes the collection of exactly one service.
 */
package app.events;

import app.core.SubscriptionInfo;

import com.evsanor.pressreader.android.core.Service;

/**
 * Posted on the event bus with the new collection payload of a service.
 */
public final class CollectionEvent {
    public final Service key;
    public final SubscriptionInfo payload;

    public CollectionEvent(Service key, SubscriptionInfo payload) {
        this.key = key;
        this.payload = payload;
    }
}
