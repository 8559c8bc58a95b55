/*
 * Stateless Callable, shared as one INSTANCE, that fetches the subscription status of the current
 * search service on whichever thread calls it. loadSubscription runs it on the io scheduler.
 */
package splash;

import app.di3.AppComponent;
import app.service2.SubscriptionRepository;

import java.util.concurrent.Callable;

public final class ServiceTask implements Callable {
    public static final ServiceTask INSTANCE = new ServiceTask();

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return SubscriptionRepository.fetchSubscriptionStatus(AppComponent.getInstance().getSearch().getCurrentService());
    }
}
