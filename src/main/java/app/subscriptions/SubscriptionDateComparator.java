/*
 * Orders subscriptions by title using String.compareTo, which is case-sensitive.
 * LoadResultConsumer sorts each service's list with it, and a null title throws
 * NullPointerException.
 */
package app.subscriptions;

import app.ixnotor.model.IxnoTorSubscription;

import java.util.Comparator;

public final class SubscriptionDateComparator implements Comparator {
    public static final SubscriptionDateComparator INSTANCE = new SubscriptionDateComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        IxnoTorSubscription ixnoTorSubscription = (IxnoTorSubscription) obj;
        IxnoTorSubscription ixnoTorSubscription2 = (IxnoTorSubscription) obj2;
        return ixnoTorSubscription.title.compareTo(ixnoTorSubscription2.title);
    }
}
