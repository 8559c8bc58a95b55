/*
 * An immutable message that carries the newly chosen service; the field is fixed at construction.
 */
package events;

import com.evsanor.pressreader.android.core.Service;

/** Posted when another service is chosen. */
public final class ServiceChangedEvent {
    public final Service service;

    public ServiceChangedEvent(Service service) {
        this.service = service;
    }
}
