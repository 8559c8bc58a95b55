/*
 * Immutable bus event pairing a service with its collections JSON, so listeners can tell which
 * service's collections changed.
 */
package events;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

/** Posted when the user's collections of a service have changed; collections is their JSON array. */
public final class CollectionsEvent {
    public final Service service;
    public final JsonElement collections;

    public CollectionsEvent(Service service, JsonElement collections) {
        this.service = service;
        this.collections = collections;
    }
}
