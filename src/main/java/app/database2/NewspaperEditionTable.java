/*
 * Writes one row to newspaper_edition that links a cid to its parent cid with an order number,
 * through a single shared dao instance.
 */
package app.database2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class NewspaperEditionTable
{
    public static final NewspaperEditionDao INSTANCE = new NewspaperEditionDao();

    public static final class NewspaperEditionDao
    {
        public final void insert(SQLiteDatabase db, long serviceId, String cid,
                                 String parentCid, int order)
        {
            // Both cids are required, and a null one throws here, before any write is attempted.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cid, "cid");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parentCid, "parentCid");
            ContentValues values = new ContentValues();
            values.put("cid", cid);
            values.put("parent_cid", parentCid);
            values.put("order_num", Integer.valueOf(order));
            values.put("service_id", Long.valueOf(serviceId));
            try
            {
                db.insert("newspaper_edition", null, values);
            }
            catch (Exception ex)
            {
                // Insert failures are logged and swallowed, so the caller cannot tell whether the
                // row exists.
                timber.log.Timber.e(ex);
            }
        }
    }
}
