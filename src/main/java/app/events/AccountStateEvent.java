/*
 * Service event carrying only the service whose account state changed; it is not an AppEvent.
 */
package app.events;

import com.evsanor.pressreader.android.core.Service;

/**
 * Posted on the event bus when the account state of a service changed.
 */
public final class AccountStateEvent extends ServiceEvent {
    public AccountStateEvent(Service service) {
        super(service);
    }
}
