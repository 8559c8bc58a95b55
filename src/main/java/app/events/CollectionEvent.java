package app.events;

import app.core.CollectionPayload;

import com.evsanor.pressreader.android.core.Service;

/**
 * Posted on the event bus with the new collection payload of a service.
 */
public final class CollectionEvent {
    public final Service key;
    public final CollectionPayload payload;

    public CollectionEvent(Service key, CollectionPayload payload) {
        this.key = key;
        this.payload = payload;
    }
}
