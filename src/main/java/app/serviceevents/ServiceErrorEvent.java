/*
 * An immutable event object that carries only the service it concerns, for delivery to listeners.
 */
package app.serviceevents;

import com.evsanor.pressreader.android.core.Service;

/** The service answered error 204. */
public final class ServiceErrorEvent {
    public final Service service;

    public ServiceErrorEvent(Service service) {
        this.service = service;
    }
}
