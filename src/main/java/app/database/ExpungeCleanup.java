package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.database2.SqlQueries;
import app.di3.AppComponent;
import library.LibraryItem;

public final class ExpungeCleanup extends SqlQueries {

    /**
     * Index on my_library_item_id so that per-item deletes and lookups avoid a full table scan.
     */
    public static final String[] expungeIndexSql = new String[] {
            "CREATE INDEX expunges_idx_by_my_library_item_id ON expunges(my_library_item_id);"
    };

    /**
     * Deletes every expunges row whose my_library_item_id equals the item's fileSize (the key the expunge writers use). Does
     * nothing when no database is available; SQLite errors are logged rather than thrown.
     */
    public static void deleteExpunges(LibraryItem item) {
        SQLiteDatabase db = AppComponent.getInstance().downloadManager.getDatabase();
        if (db == null) {
            return;
        }
        try {
            db.delete("expunges", "my_library_item_id = " + item.fileSize, null);
        } catch (SQLiteException e) {
            timber.log.Timber.e(e);
        }
    }
}
