/*
 * Static entry points that forward to SubscriptionRepository. getSubscriptionStatus gives a
 * Single, which emits exactly one status or an error. loadAccount gives a Maybe, which may
 * complete without any value.
 */
package eligibility;

import app.core.SubscriptionInfo;
import app.service2.SubscriptionRepository;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Server requests the payment screen makes about a service: its subscription status, and the
 * account state after a sign-in (empty when the fetch failed).
 */
public final class ServiceRequests {
    private ServiceRequests() {
    }

    public static Single<SubscriptionInfo> getSubscriptionStatus(Service service) {
        return SubscriptionRepository.getSubscriptionStatus(service);
    }

    public static Maybe<SubscriptionInfo> loadAccount(Service service) {
        return SubscriptionRepository.subscriptionStatusObservable(service);
    }
}
