/*
 * An immutable message that carries the service whose settings changed, so receivers know which
 * service's settings to read again.
 */
package events;

import com.evsanor.pressreader.android.core.Service;

/** Posted when the settings of a service were changed. */
public final class ServiceSettingsChangedEvent {
    public final Service service;

    public ServiceSettingsChangedEvent(Service service) {
        this.service = service;
    }
}
