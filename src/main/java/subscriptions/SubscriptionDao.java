/*
 * Writes rows into the subscriptions table of the database that the DataRepository provides.
 * insertAll adds a batch inside a single transaction, and deleteByService removes every row for
 * one service name. SubscriptionSyncTask deletes a service's rows inline and then calls insertAll
 * to replace them.
 */
package subscriptions;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.Service;

import app.core.DataRepository;

import java.util.List;

import app.ixnotor.model.IxnoTorSubscription;

import app.database2.SqlQueries;

public final class SubscriptionDao extends SqlQueries {
    public final DataRepository dbHelper;

    public SubscriptionDao(DataRepository dbHelper) {
        this.dbHelper = dbHelper;
    }

    public final void insertAll(List<IxnoTorSubscription> news) {
        SQLiteDatabase database = this.dbHelper.getDatabase();
        try {
            // All inserts commit together. If an exception escapes the loop,
            // setTransactionSuccessful is skipped and endTransaction rolls the whole batch back.
            database.beginTransaction();
            ContentValues contentValues = new ContentValues();
            for (IxnoTorSubscription ixnoTorSubscription : news) {
                // One ContentValues object is reused for every row; clearing it keeps fields from
                // the previous row from carrying over.
                contentValues.clear();
                contentValues.put("id", Long.valueOf(ixnoTorSubscription.subscriptionId));
                contentValues.put("service_name", ixnoTorSubscription.serviceName);
                contentValues.put("cid", ixnoTorSubscription.cid);
                contentValues.put("title", ixnoTorSubscription.title);
                contentValues.put("country", ixnoTorSubscription.country);
                contentValues.put("language", ixnoTorSubscription.language);
                // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing,
                // so that row is skipped while the rest of the batch still commits.
                database.insert("subscriptions", null, contentValues);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // The error is logged and not rethrown, so callers cannot tell a rolled-back batch
            // from a saved one.
            timber.log.Timber.e(e);
        } finally {
            database.endTransaction();
        }
    }

    public final void deleteByService(Service service) {
        this.dbHelper.getDatabase().delete("subscriptions", "service_name=?", new String[]{service.getName()});
    }
}
