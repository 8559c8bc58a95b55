/*
 * Records rows in newspaper_supplement, each tying a cid to a parent cid under a service id.
 * insert writes one row and only logs failures. insertAll writes many rows through a single
 * InsertHelper. deleteByServiceId clears one service's rows.
 */
package app.database2;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;

public final class NewspaperSupplementTable
{
    public static final String[] indexes = new String[] {
            "CREATE INDEX newspaper_supplement_idx_by_service_id ON newspaper_supplement(service_id);",
            "CREATE INDEX newspaper_supplement_idx_by_cid ON newspaper_supplement(cid);",
            "CREATE INDEX newspaper_supplement_idx_by_parent_cid ON newspaper_supplement(parent_cid);"
    };

    public static void insert(SQLiteDatabase db, long serviceId, String parentCid, String cid)
    {
        ContentValues values = new ContentValues();
        values.put("cid", cid);
        values.put("parent_cid", parentCid);
        values.put("service_id", serviceId);
        try
        {
            db.insert("newspaper_supplement", null, values);
        }
        catch (Exception ex)
        {
            timber.log.Timber.e(ex);
        }
    }

    public static void insertAll(SQLiteDatabase db, String parentCid, long serviceId, Collection<String> cids)
    {
        final DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, "newspaper_supplement");

        // Column positions are found once and reused for every cid.
        final int colServiceId = ih.getColumnIndex("service_id");
        final int colParentCid = ih.getColumnIndex("parent_cid");
        final int colCid       = ih.getColumnIndex("cid");

        try
        {
            // An empty collection writes nothing but still opens and closes the helper.
            for (String cid : cids)
            {
                ih.prepareForInsert();
                ih.bind(colServiceId, serviceId);
                ih.bind(colParentCid, cid);
                ih.bind(colCid, parentCid);
                ih.execute();
            }
        }
        finally
        {
            // Closed even when a row fails. Unlike insert, that exception reaches the caller.
            ih.close();
        }
    }

    public static void deleteByServiceId(SQLiteDatabase db, long serviceId)
    {
        // The id is concatenated into the clause, so 5 gives service_id=5.
        db.delete("newspaper_supplement", "service_id=" + serviceId, null);
    }
}
