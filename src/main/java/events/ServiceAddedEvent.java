/*
 * An immutable message that carries the newly added service, so receivers know which service's
 * catalog to prepare.
 */
package events;

import com.evsanor.pressreader.android.core.Service;

/** Posted when a service has been added (signed in); its catalog is then prepared. */
public final class ServiceAddedEvent {
    public final Service service;

    public ServiceAddedEvent(Service service) {
        this.service = service;
    }
}
