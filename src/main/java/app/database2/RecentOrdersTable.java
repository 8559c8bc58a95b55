/*
 * Declares the cid index for my_library_recent_orders and deletes one service's rows from that
 * table.
 */
package app.database2;

import android.database.sqlite.SQLiteDatabase;

public final class RecentOrdersTable
{
    public static final String[] indexes = new String[] {
            "CREATE INDEX my_library_recent_orders_idx_by_cid ON my_library_recent_orders(cid);"
    };

    public static void deleteByServiceId(SQLiteDatabase db, long serviceId)
    {
        try
        {
            db.delete("my_library_recent_orders", "service_id=?", new String[]{ String.valueOf(serviceId)});
        }
        catch (Exception ex)
        {
            // A failed delete is logged and swallowed, which leaves the rows in place without
            // telling the caller.
            timber.log.Timber.e(ex);
        }
    }
}
