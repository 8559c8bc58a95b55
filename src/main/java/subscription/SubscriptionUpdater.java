/*
 * Pairs one service with its fetched subscription info as an event payload. Both fields are set
 * once in the constructor and never change after that.
 */
package subscription;

import app.core.SubscriptionInfo;
import com.evsanor.pressreader.android.core.Service;

/** Posted on the event bus when a service's subscription status has been fetched and stored. */
public final class SubscriptionUpdater {
    public final Service service;
    public final SubscriptionInfo subscription;

    public SubscriptionUpdater(Service service, SubscriptionInfo subscription) {
        this.service = service;
        this.subscription = subscription;
    }
}
