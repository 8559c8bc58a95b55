/*
 * An immutable message that carries the selected service; receivers must handle a null service,
 * because the constructor accepts one unchecked.
 */
package events;

import com.evsanor.pressreader.android.core.Service;

/** Posted when a service is selected after sign-in or registration; service may be null. */
public final class ServiceSelectedEvent {
    public final Service service;

    public ServiceSelectedEvent(Service service) {
        this.service = service;
    }
}
