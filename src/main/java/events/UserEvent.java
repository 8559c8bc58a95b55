/*
 * An immutable message that carries the service whose user changed, so receivers know which
 * service's user to read again.
 */
package events;

import com.evsanor.pressreader.android.core.Service;

/** Posted when the user of a service changes (sign-in, sign-out, profile); trackers re-read the user. */
public final class UserEvent {
    public final Service service;

    public UserEvent(Service service) {
        this.service = service;
    }
}
