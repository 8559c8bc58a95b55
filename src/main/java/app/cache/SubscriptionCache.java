/*
 * Concurrent map from a Long key to a cached Single of a subscription list. Removing a service
 * drops the entry under its createdTime, and removing an absent key does nothing.
 */
package app.cache;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class SubscriptionCache {

    public final ConcurrentHashMap<Long, io.reactivex.Single<List<Subscription>>> subscriptionsByServiceId = new ConcurrentHashMap<>();

    public final void removeServiceSubscriptions(Service service) {
        subscriptionsByServiceId.remove(Long.valueOf(service.createdTime));
    }
}
