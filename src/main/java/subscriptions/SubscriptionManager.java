/*
 * Coordinates subscription state across the server, the local subscriptions table and a
 * BehaviorSubject of Result values. Its shared static collaborators come from AppComponent when
 * the class loads, so that component must be ready first. Reads go through readSubscriptions,
 * which turns a cursor into a list and closes the cursor. Writes follow one order: take a snapshot
 * of the table, change the server through OrderClient, update or reload the table, compare the old
 * and new lists in updateBadge, then post a Catalog holding the new list to the main thread.
 */
package subscriptions;

import android.database.Cursor;
import android.os.AsyncTask;

import catalog.Catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import app.core.Result;
import app.core.ServiceRepository;

import app.di3.AppComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ixnotor.model.IxnoTorSubscription;

import app.remoteconfig.AppPreferences;

import app.database2.SqlQueries;

import app.util.DeviceUtils;

import io.reactivex.Single;

public final class SubscriptionManager {
    public static SubscriptionDao subscriptionDao = new SubscriptionDao(AppComponent.getInstance().downloadManager);
    public static OrderClient orderClient = new OrderClient();
    public static ServiceRepository serviceStore = AppComponent.getInstance().getSearch();
    public static AppPreferences notifier = AppComponent.getInstance().getUser();
    /**
     * Starting with a Loading value means getValue never returns null in the requireNonNull checks
     * of the reload paths.
     */
    public static io.reactivex.subjects.BehaviorSubject<Result<List<IxnoTorSubscription>>> subscriptionsSubject = io.reactivex.subjects.BehaviorSubject.createDefault(new Result.Loading<>());

    public static Single<List<IxnoTorSubscription>> observeSubscriptions() {
        // Nothing runs until the Single is subscribed; it then runs SubscriptionSyncTask on the io
        // scheduler.
        return Single.fromCallable(SubscriptionSyncTask.instance).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Only two cases change the flag: an empty new list clears it, and a change from empty to
     * non-empty sets it. For example, old [a] and new [a, b] leaves it untouched, while old [] and
     * new [a] calls setIxnoTor(true, false).
     */
    public static void updateBadge(List old, List list) {
        if (list.isEmpty()) {
            notifier.setIxnoTor(false, false);
        } else if (old.isEmpty() && !list.isEmpty()) {
            notifier.setIxnoTor(true, false);
        }
    }

    public static IxnoTorSubscription findSubscription(String cid, Service service) {
        SubscriptionDao subscriptionDao = SubscriptionManager.subscriptionDao;
        Objects.requireNonNull(subscriptionDao);
        Cursor query;
        if (service == null) {
            // With no service there is nothing to match, so the null cursor makes
            // readSubscriptions return null and this method returns null.
            query = null;
        } else {
            query = SqlQueries.query(subscriptionDao.dbHelper.getDatabase(), "subscriptions", null, "CID=? AND SERVICE_NAME=?", new String[]{cid, service.getName()}, null);
        }

        List<IxnoTorSubscription> subscriptions = SubscriptionManager.readSubscriptions(query);
        if (subscriptions == null || subscriptions.isEmpty()) {
            return null;
        } else {
            // When several rows match the cid and the service name, the first row the cursor
            // yields is returned.
            return subscriptions.get(0);
        }
    }

    public static List<IxnoTorSubscription> readSubscriptions(Cursor cursor) {
        if (cursor != null) {
            try {
                // Column indices are looked up once before the loop rather than once per row.
                int idIndex = cursor.getColumnIndex("id");
                int serviceName = cursor.getColumnIndex("service_name");
                int cidIndex = cursor.getColumnIndex("cid");
                int titleIndex = cursor.getColumnIndex("title");
                int countryIndex = cursor.getColumnIndex("country");
                int langIndex = cursor.getColumnIndex("language");
                List<IxnoTorSubscription> subscriptions = new ArrayList();
                while (cursor.moveToNext()) {
                    IxnoTorSubscription subscription = new IxnoTorSubscription(cursor.getLong(idIndex), cursor.getString(serviceName),
                            cursor.getString(cidIndex), cursor.getString(titleIndex), cursor.getString(countryIndex), cursor.getString(langIndex));
                    subscriptions.add(subscription);
                }
                return subscriptions;
            } finally {
                // Closing in finally releases the cursor even when reading a row throws; callers
                // must not use the cursor afterwards.
                cursor.close();
            }
        }
        // A null cursor gives null, not an empty list, which is why findSubscription checks for
        // both.
        return null;
    }

    public static List<IxnoTorSubscription> loadSubscriptions() {
        SubscriptionDao subscriptionDao = SubscriptionManager.subscriptionDao;
        return SubscriptionManager.readSubscriptions(SqlQueries.query(subscriptionDao.dbHelper.getDatabase(), "subscriptions", null, null, null, null));
    }

    /**
     * Removes any stored subscription for cid and, if isNew, places a new order, all off the main
     * thread; the callback is then told the outcome on the main thread. isRegInfo is passed to
     * addOrder as its include-supplements switch.
     */
    public static void removeSubscriptionAsync(final String cid, final boolean includeAdd, final boolean isNew, final boolean isRegInfo, final Service service, final SubscriptionCallback subscriptionCallback) {
        new AsyncTask() {
            @Override
            public final Object doInBackground(Object[] objArr) {
                // Publishes the reload copy of the current result twice: once posted through the
                // main handler and once directly on this worker thread.
                DeviceUtils.getMainHandler().post(SubscriptionReloadTask.instance);
                io.reactivex.subjects.BehaviorSubject disposable = SubscriptionManager.subscriptionsSubject;
                Result result = (Result) disposable.getValue();
                Objects.requireNonNull(result);
                disposable.onNext(Result.copy(result, null, false, 3, null));
                // The snapshot is taken before any change, so updateBadge can see whether the list
                // went from empty to non-empty.
                List<IxnoTorSubscription> list = SubscriptionManager.loadSubscriptions();
                IxnoTorSubscription subscription = SubscriptionManager.findSubscription(cid, service);
                if (subscription != null) {
                    // The boolean result is ignored, so a failed remote delete does not stop the
                    // add below.
                    SubscriptionManager.deleteSubscription(subscription, includeAdd, false);
                }
                if (isNew) {
                    try {
                        SubscriptionManager.orderClient.addOrder(cid, isRegInfo, service);
                    } catch (ResponseException exception) {
                        timber.log.Timber.e(exception);
                        // A non-null return signals failure to onPostExecute and skips the reload,
                        // the badge update and the Catalog post below.
                        return exception.getMessage();
                    }
                }
                List<IxnoTorSubscription> subscriptions = SubscriptionManager.loadSubscriptions();
                SubscriptionManager.updateBadge(list, subscriptions);
                DeviceUtils.getMainHandler().post(new Catalog(subscriptions, 2));
                return null;
            }

            @Override
            public final void onPostExecute(Object arguments) {
                // onPostExecute runs on the main thread; a null result from doInBackground means
                // success.
                String message = (String) arguments;
                if (message == null) {
                    subscriptionCallback.onSuccess();
                } else {
                    subscriptionCallback.onFailure(message);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Deletes on the server first and then deletes the local row. If deleteOrder or the service
     * lookup throws, the row is kept and false is returned. A failed local delete is only logged,
     * and the method still returns true.
     */
    public static boolean deleteSubscription(IxnoTorSubscription ixnoTorSubscription, boolean supplements, boolean isRegisterType) {
        try {
            OrderClient orderClient = SubscriptionManager.orderClient;
            Service service = serviceStore.getService(ixnoTorSubscription.serviceName);
            long subscriptionId = ixnoTorSubscription.subscriptionId;
            String cid = ixnoTorSubscription.cid;
            orderClient.deleteOrder(service, subscriptionId, cid, supplements, isRegisterType);
            SubscriptionDao subscriptionDao = SubscriptionManager.subscriptionDao;
            Objects.requireNonNull(subscriptionDao);
            try {
                // subscriptionId is a long, so concatenating it produces a numeric clause such as
                // id = 42.
                subscriptionDao.dbHelper.getDatabase().delete("subscriptions", "id = " + ixnoTorSubscription.subscriptionId, null);
            } catch (Exception exception) {
                timber.log.Timber.e(exception);
            }
            if (supplements) {
                observeSubscriptions();
            }
            return true;
        } catch (Exception exception) {
            timber.log.Timber.e(exception);
            return false;
        }
    }

    public static abstract interface SubscriptionCallback {
        public abstract void onSuccess();

        public abstract void onFailure(String message);
    }
}
