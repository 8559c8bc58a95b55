/*
 * An immutable event object holding just the service to reload, read by whoever receives the
 * event.
 */
package app.serviceevents;

import com.evsanor.pressreader.android.core.Service;

/** The service asked the client to reload it (error 203, 204 or 206 from a remote service). */
public final class ServiceReloadEvent {
    public final Service service;

    public ServiceReloadEvent(Service service) {
        this.service = service;
    }
}
