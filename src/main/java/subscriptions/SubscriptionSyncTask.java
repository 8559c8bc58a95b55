/*
 * Resyncs the local subscriptions table from the server, one service at a time, and returns the
 * reloaded list. For each service it sends get-subscriptions, collects the parsed entries, and
 * then replaces only that service's rows. A failure on one service is logged and leaves that
 * service's old rows in place. After the loop it compares the old and new lists for the badge and
 * posts a Catalog to the main thread.
 */
package subscriptions;

import catalog.Catalog;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.ixnotor.model.IxnoTorSubscription;

import app.service2.ServerRequest;

import app.util.DeviceUtils;

public final class SubscriptionSyncTask implements Callable {
    public static final SubscriptionSyncTask instance = new SubscriptionSyncTask();

    @Override
    public final Object call() {
        SubscriptionDao subscriptionDao = SubscriptionManager.subscriptionDao;
        DeviceUtils.getMainHandler().post(SubscriptionReloadTask.instance);

        // This snapshot is taken before any service is synced and is used for the badge comparison
        // at the end.
        List<IxnoTorSubscription> previous = SubscriptionManager.loadSubscriptions();

        for (Service service : SubscriptionManager.serviceStore.getAllServices()) {
            try {
                List arrayList = new ArrayList();
                OrderClient orderClient = SubscriptionManager.orderClient;
                Objects.requireNonNull(orderClient);
                ServerRequest command = new ServerRequest("get-subscriptions", false);
                command.extraXml = "<subscription-type>All</subscription-type>";
                // Each subscription element becomes one entry in arrayList through
                // SubscriptionStartListener.
                command.responseElement.getChild("subscription").setStartElementListener(new SubscriptionStartListener(service, arrayList));
                command.sendRequest(service, null, 3000, 30000);
                SubscriptionDao subscriptionDao2 = SubscriptionManager.subscriptionDao;
                // Rows are replaced only after the request returns without throwing. The delete
                // and the insert are separate steps, not one transaction.
                subscriptionDao2.dbHelper.getDatabase().delete("subscriptions", "service_name=?", new String[]{service.getName()});
                SubscriptionManager.subscriptionDao.insertAll(arrayList);
            } catch (Exception ex) {
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                logger.tag("IxnoTor");
                logger.e(ex);
            }
        }
        List<IxnoTorSubscription> subscriptions = SubscriptionManager.loadSubscriptions();
        SubscriptionManager.updateBadge(previous, subscriptions);
        DeviceUtils.getMainHandler().post(new Catalog(subscriptions, 2));
        // The Single emits this list; addOrder waits for it through blockingGet and then ignores
        // it.
        return subscriptions;
    }
}
