/*
 * An immutable message that carries the removed service and a flag separating a sign-out from
 * other removals, so receivers can react to each case differently.
 */
package events;

import com.evsanor.pressreader.android.core.Service;

/** Posted when a service is removed, {@code isSignOut} when the user signed out of it. */
public final class ServiceRemovedEvent {
    public final Service service;
    public final boolean isSignOut;

    public ServiceRemovedEvent(Service service, boolean isSignOut) {
        this.service = service;
        this.isSignOut = isSignOut;
    }
}
