/*
 * Stores newspaper groups in newspaper_group, with each group's item list serialized as JSON in
 * the cids column. insert2 writes one StoredEdition through the repository's database. readAll
 * rebuilds StoredEdition objects from a cursor and closes it. deleteByServiceId removes one
 * service's groups. The timestamp field fills the service_id column both ways.
 */
package app.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.catalog3.StoredEdition;
import app.core.DataRepository;

public final class NewspaperGroupDao extends SqlQueries
{
    public static final String[] indexes = new String[] {
            "CREATE INDEX newspaper_group_idx_by_service_id ON newspaper_group(service_id);",
            "CREATE INDEX newspaper_group_idx_by_name ON newspaper_group(name);"
    };

    public final DataRepository databaseHelper;

    public NewspaperGroupDao(DataRepository databaseHelper)
    {
        this.databaseHelper = databaseHelper;
    }

    public void insert2(StoredEdition edition)
    {
        ContentValues values = new ContentValues();
        values.put("service_id", edition.timestamp);
        values.put("min_items", edition.count);
        values.put("name", edition.name);
        // Items become a JSON array, so two cids a and b are stored as ["a","b"].
        values.put("cids", (new Gson()).toJson(edition.items));

        SQLiteDatabase db = this.databaseHelper.getDatabase();
        db.insert("newspaper_group", null, values);
    }

    public List<StoredEdition> readAll(Cursor cursor)
    {
        // A null cursor yields an empty list.
        List<StoredEdition> result = new ArrayList();
        if (cursor != null)
            try
            {
                int colServiceId = cursor.getColumnIndex("service_id");
                int colMinItems  = cursor.getColumnIndex("min_items");
                int colName      = cursor.getColumnIndex("name");
                int colCids      = cursor.getColumnIndex("cids");

                while (cursor.moveToNext())
                {
                    StoredEdition storedEdition = new StoredEdition();
                    storedEdition.timestamp = cursor.getLong(colServiceId);
                    storedEdition.count = cursor.getInt(colMinItems);
                    storedEdition.name = cursor.getString(colName);
                    String cids = cursor.getString(colCids);
                    // Rows whose cids column is null or empty are skipped entirely.
                    if (!TextUtils.isEmpty(cids))
                    {
                        Gson gson = new Gson();
                        // Parsing into a raw List lets Gson pick the element types, so JSON
                        // strings come back as String and JSON numbers as Double.
                        storedEdition.items = gson.fromJson(cids, List.class);
                        // A group whose list parses to null or to an empty list is left out of the
                        // result.
                        if (storedEdition.items != null && !storedEdition.items.isEmpty())
                            result.add(storedEdition);
                    }
                }
            }
            finally
            {
                // The cursor is closed even if parsing throws, so callers must not reuse it
                // afterwards.
                cursor.close();
            }
        return result;
    }

    public static void deleteByServiceId(SQLiteDatabase db, long serviceId)
    {
        db.delete("newspaper_group", "service_id=" + serviceId, null);
    }
}
