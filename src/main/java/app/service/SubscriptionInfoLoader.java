/*
 * Static front to SubscriptionRepository for a service's subscription status: create makes a
 * direct call and never returns null, while refresh hands back the repository's Maybe unchanged.
 */
package app.service;

import app.core.SubscriptionInfo;
import app.service2.SubscriptionRepository;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Maybe;

/** The subscription status of a service, loaded from the server. */
public final class SubscriptionInfoLoader {
    private SubscriptionInfoLoader() {
    }

    /** Loads the status now; a failed load gives a blank status. */
    public static SubscriptionInfo create(Service service) {
        // Returns only after the repository call does, on the calling thread.
        SubscriptionInfo info = SubscriptionRepository.fetchSubscriptionStatus(service);
        // A null result is replaced by a fresh SubscriptionInfo, so callers need no null check.
        return info != null ? info : new SubscriptionInfo();
    }

    /** Loads the status in the background; it is empty when the load fails. */
    public static Maybe<SubscriptionInfo> refresh(Service service) {
        return SubscriptionRepository.subscriptionStatusObservable(service);
    }
}
