/*
 * Carries the refreshed service. It does not extend ServiceEvent, so it exposes only the service
 * field.
 */
package app.events;

import com.evsanor.pressreader.android.core.Service;

/** Posted when a service's user info has been refreshed and stored. */
public final class ServiceUpdated {
    public final Service service;

    public ServiceUpdated(Service service) {
        this.service = service;
    }
}
