/*
 * A thin facade over the default service and the app event bus: every getter calls through on each
 * access, so nothing is cached and each stream method asks the bus anew for one event class.
 */
package app.session;

import app.bus.EventBus;
import app.core.Services;
import app.events.AccountEvent;
import app.events.ServiceUpdated;
import app.events.SubscriptionsUpdatedEvent;
import io.reactivex.Flowable;

import com.evsanor.pressreader.android.core.Service;

/** The service of the current session, read anew on each access. */
public final class SessionStore {

    /**
     * Not stored: a change of default service is seen on the next call.
     */
    public Service getService() {
        return Services.getDefaultService();
    }

    /** A service's user info was refreshed. */
    public Flowable<ServiceUpdated> getUserUpdates() {
        return EventBus.INSTANCE.observe(ServiceUpdated.class);
    }

    /** The user's subscriptions changed. */
    public Flowable<SubscriptionsUpdatedEvent> getSubscriptionUpdates() {
        return EventBus.INSTANCE.observe(SubscriptionsUpdatedEvent.class);
    }

    /** The account (sign-in state or profile) of a service changed. */
    public Flowable<AccountEvent> getAccountUpdates() {
        return EventBus.INSTANCE.observe(AccountEvent.class);
    }
}
