/*
 * Links newspapers to categories in newspapers_to_categories, one row per newspaper and category
 * pair. insert writes a single link and logs failures. insertRecursive writes a category and every
 * ancestor through a caller-owned InsertHelper. deleteByServiceId clears one service's links.
 */
package app.database2;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.catalog3.Category;
import app.catalog3.Publication;

public final class NewspaperCategoryDao extends SqlQueries
{
    public static final String[] indexes = new String[] {
            "CREATE INDEX newspapers_to_categories_idx_catalog_by_newspaper_cid ON newspapers_to_categories(newspaper_cid);",
            "CREATE INDEX newspapers_to_categories_idx_by_category_name ON newspapers_to_categories(category_name);"
    };

    public final void insert(SQLiteDatabase db, Long serviceId,
                             String categoryName, Integer order, String newspaperCid)
    {
        ContentValues values = new ContentValues();
        // A null Long or Integer argument is stored as a NULL column.
        values.put("newspaper_cid", newspaperCid);
        values.put("category_name", categoryName);
        values.put("newspaper_order", order);
        values.put("newspaper_service_id", serviceId);
        try
        {
            db.insert("newspapers_to_categories", null, values);
        }
        catch (Exception ex)
        {
            timber.log.Timber.e(ex);
        }
    }

    // Insert category and all it's ancestors
    public final void insertRecursive(DatabaseUtils.InsertHelper ih, int colServiceId, int colCid,
                                      int colCatName, int colOrder, Publication newspaper,
                                      Category category)
    {
        // The caller owns the helper, must pass column indexes taken from it, and closes it
        // afterwards. This method never closes it.
        ih.prepareForInsert();

        ih.bind(colServiceId, newspaper.serviceId);
        ih.bind(colCid, newspaper.cid);
        ih.bind(colCatName, category.name);
        ih.bind(colOrder, category.order);

        ih.execute();

        // Walks up the parent chain. A Sports category under News writes a Sports row, then a News
        // row, each with its own order and the same newspaper.
        if(category.parent!=null)
            insertRecursive(ih, colServiceId, colCid, colCatName, colOrder, newspaper, category.parent);
    }

    public final void deleteByServiceId(SQLiteDatabase db, long serviceId)
    {
        db.delete("newspapers_to_categories", "newspaper_service_id=" + serviceId, null);
    }
}
