/*
 * An Rx consumer bound to one Braze user: each SubscriptionInfo it receives is passed, together
 * with that user, to the owning tracker's updateSubscriptionAttributes.
 */
package app.analytics;

import com.appboy.AppboyUser;

import app.core.SubscriptionInfo;
import io.reactivex.functions.Consumer;

/**
 * Hands the subscription status of the synced service to the tracker, which puts it onto the
 * Braze user.
 */
public final class SubscriptionAttributeConsumer implements Consumer<SubscriptionInfo> {
    public final BrazeEventTracker owner;
    public final AppboyUser user;

    public SubscriptionAttributeConsumer(BrazeEventTracker owner, AppboyUser user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void accept(SubscriptionInfo info) {
        // The user captured at construction is used, not whichever user is current when the value
        // arrives.
        owner.updateSubscriptionAttributes(user, info);
    }
}
