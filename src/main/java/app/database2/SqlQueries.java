/*
 * Base for the table and dao classes. Its two query helpers return a Cursor or null and log any
 * call slower than 100 ms. query runs against a database it is given, while rawQuery fetches the
 * database from the application component.
 */
package app.database2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

import app.di3.AppComponent;

public abstract class SqlQueries
{
    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection,
                               String[] selectionArgs, String sortOrder)
    {
        Cursor cursor = null;
        final long start = System.currentTimeMillis();
        // A null database returns at once, before the timing log can run.
        if (db == null) { return null; }
        try
        {
            cursor = db.query(table, columns, selection, selectionArgs, null, null, sortOrder);
            // The caller owns the cursor and must close it. The timing covers only this call.
            return cursor;
        }
        catch (Exception ex)
        {
            timber.log.Timber.e(ex);
        }
        finally
        {
            final long time = System.currentTimeMillis() - start;
            // Logs only past 100 ms, so a 150 ms query is logged and a 40 ms one is not.
            if (time > 100L)
            {
                timber.log.Timber.tag("SQL QUERY");
                timber.log.Timber.v("Took: " + time + "ms\n from " + table + " where " + selection + "\nParams: " + Arrays.toString(selectionArgs));
            }
        }
        // Reached only after an exception, so a null result means either no database or a failed
        // query.
        return null;
    }

    public static Cursor rawQuery(final String sql, String[] selectionArgs)
    {
        final long start = System.currentTimeMillis();
        SQLiteDatabase db = AppComponent.getInstance().databaseHelper.getDatabase();
        if (db == null) return null;
        try
        {
            return db.rawQuery(sql, selectionArgs);
        }
        catch (Exception ex)
        {
            timber.log.Timber.e(ex);
        }
        finally
        {
            final long time = System.currentTimeMillis() - start;
            if (time > 100L)
            {
                timber.log.Timber.tag("SQL QUERY");
                timber.log.Timber.v("Took: " + time + "ms\n" + sql + "\nParams: " + Arrays.toString(selectionArgs));
            }
        }
        return null;
    }
}
