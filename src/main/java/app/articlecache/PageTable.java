/*
 * Maintains the pages table that stores page rows for downloaded library items. It declares an
 * index on my_library_item_id, deletes all page rows for one item, and returns a cursor of one
 * item's rows ordered by page_number. Both methods reach the database through the download manager
 * on the application component.
 */
package app.articlecache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.database2.SqlQueries;
import app.di3.AppComponent;
import app.library3.IssueItem;

public final class PageTable extends SqlQueries {
    public static final String[] indexStatements = new String[]{
            "CREATE INDEX pages_idx_by_my_library_item_id ON pages(my_library_item_id);"
    };

    public static void deleteForLibraryItem(final IssueItem libraryItem) {
        SQLiteDatabase db = AppComponent.getInstance().downloadManager.getDatabase();
        // With no database available, the delete is skipped without any signal to the caller.
        if (db == null) {
            return;
        }
        try {
            db.delete("pages", "my_library_item_id = " + libraryItem.rowId, null);
        }
        catch (SQLiteException e) {
            // SQLite errors are logged, not thrown, so callers cannot tell whether any rows were
            // removed.
            timber.log.Timber.e(e);
        }
    }

    public static Cursor queryPageNumbers(final IssueItem libraryItem) {
        String[] columns = new String[]{"DISTINCT page_number", "*"};
        String where = "my_library_item_id = ?";
        String[] whereArgs = new String[]{String.valueOf(libraryItem.rowId)};
        // The item's row id is bound as a string argument, and the result is whatever
        // SqlQueries.query returns for the download database.
        return SqlQueries.query(AppComponent.getInstance().downloadManager.getDatabase(), "pages", columns, where, whereArgs, "page_number");
    }
}
