/*
 * Service-change event that also stores both services a second time, under other field names.
 */
package events;

import com.evsanor.pressreader.android.core.Service;

/**
 * Posted when the active service changes: {@code service} is the one now in use and
 * {@code previousService} the one it replaced (null when none was removed). It is an event about
 * that service, so the service listeners hear it too.
 */
public final class NetworkEvent extends app.events.ServiceEvent {
    public final Service previousService;
    // the same two services under the names other listeners read
    public final Service target;
    public final Service source;

    public NetworkEvent(Service service, Service previousService) {
        // Handing service to ServiceEvent lets listeners of that base event type receive this
        // event too.
        super(service);
        this.previousService = previousService;
        // target always equals the service passed to super, and source always equals
        // previousService, so either pair of names reads the same values.
        this.target = service;
        this.source = previousService;
    }
}
