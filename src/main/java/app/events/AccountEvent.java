package app.events;

import com.evsanor.pressreader.android.core.Service;

/**
 * Posted when the account (sign-in state or profile) of a service changes.
 */
public final class AccountEvent implements AppEvent {
    public final Service service;

    public AccountEvent(Service service) {
        this.service = service;
    }
}
