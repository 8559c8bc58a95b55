/*
 * Writes catalog categories into the categories table and removes them per service. insertAll
 * resolves column positions once and reuses one InsertHelper for every row. insert writes one row
 * with an explicit order and swallows errors. deleteByServiceId clears every row of one service.
 */
package app.database2;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;

import app.catalog3.Category;

public final class CategoryTable extends SqlQueries
{
    /**
     * A full CREATE INDEX statement for looking up categories by name.
     */
    public static final String[] indexes = new String[] {
            "CREATE INDEX categories_idx_by_name ON categories(name);"
    };

    public static void insertAll(SQLiteDatabase db, Collection<Category> categories)
    {
        final DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, "categories");

        // Column positions are looked up once, before the loop, and reused for every category.
        final int colServiceId   = ih.getColumnIndex("service_id");
        final int colId          = ih.getColumnIndex("id");
        final int colName        = ih.getColumnIndex("name");
        final int colDisplayName = ih.getColumnIndex("display_name");
        final int colSlug        = ih.getColumnIndex("slug");
        final int colParentName  = ih.getColumnIndex("parent_name");
        final int colOrder       = ih.getColumnIndex("category_order");

        try
        {
            for (Category category : categories)
            {
                // Clears the previous row's bindings, so no value carries over from one category
                // to the next.
                ih.prepareForInsert();

                // Catalog entities carry their service id in updateTime (see TitlesParseTask).
                ih.bind(colServiceId, category.updateTime);
                ih.bind(colId, category.id);
                ih.bind(colName, category.name);
                ih.bind(colDisplayName, category.displayName);
                ih.bind(colSlug, category.slug);
                Category parent = category.parent;
                // A root category stores a NULL parent_name.
                ih.bind(colParentName, parent != null ? parent.name : (String) null);
                // Takes the order from the category itself. insert, by contrast, receives the
                // order as an argument.
                ih.bind(colOrder, category.order);

                ih.execute();
            }
        }
        finally
        {
            // Runs even when a bind or execute throws. The exception still propagates to the
            // caller.
            ih.close();
        }
    }

    public static void insert(SQLiteDatabase db, Category category, int order)
    {
        ContentValues values = new ContentValues();
        values.put("service_id", category.updateTime);
        values.put("id", category.id);
        values.put("name", category.name);
        values.put("display_name", category.displayName);
        values.put("slug", category.slug);
        Category parent = category.parent;
        String parentName = parent != null ? parent.name : null;
        values.put("parent_name", parentName);
        // Stores the order argument and ignores category.order.
        values.put("category_order", order);

        try
        {
            db.insert("categories", null, values);
        }
        catch (Exception ex)
        {
            // Failures are only logged, so the caller gets no signal that the row is missing.
            timber.log.Timber.e(ex);
        }
    }

    public static void deleteByServiceId(SQLiteDatabase db, long serviceId)
    {
        db.delete("categories", "service_id=?", new String[]{ String.valueOf(serviceId)});
    }
}
