/*
 * As a ServiceEvent it carries the service passed in, and as an AppEvent analytics also receives
 * it.
 */
package app.events;

import com.evsanor.pressreader.android.core.Service;

/**
 * Posted when the account (sign-in state or profile) of a service changes. It is an event about
 * that service, so the service listeners hear it too.
 */
public final class AccountEvent extends ServiceEvent implements AppEvent {
    public AccountEvent(Service service) {
        super(service);
    }
}
