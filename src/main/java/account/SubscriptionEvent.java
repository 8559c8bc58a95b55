/*
 * Immutable pair of a service and its subscription info: both fields are final, set once by the
 * constructor, and never checked for null.
 */
package account;

import com.evsanor.pressreader.android.core.Service;

import app.core.SubscriptionInfo;

/** Posted when the subscription of a service changed: key is the service, payload its new info. */
public final class SubscriptionEvent {
    public final Service key;
    public final SubscriptionInfo payload;

    public SubscriptionEvent(Service key, SubscriptionInfo payload) {
        this.key = key;
        this.payload = payload;
    }
}
