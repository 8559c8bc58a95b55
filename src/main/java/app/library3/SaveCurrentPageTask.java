/*
 * Background task that saves an item's current page number to my_library_items. Once the reader
 * goes past page 1, it also records a first-open time for the issue in my_library_stats. Each
 * write is skipped when no database is available, and SQLite failures are logged rather than
 * thrown.
 */
package app.library3;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.TaskExecutor;
import app.di3.AppComponent;
import app.mylibrary.MyLibraryStatsDbAdapter;
import logging.Logger;

public final class SaveCurrentPageTask extends TaskExecutor.CancellableTask {

    public final IssueItem item;
    public final int pageNumber;

    public SaveCurrentPageTask(IssueItem item, int pageNumber) {
        this.item = item;
        this.pageNumber = pageNumber;
    }

    @Override
    public final void run() {
        long rowId = this.item.rowId;
        int pageNumber = this.pageNumber;
        ContentValues values = new ContentValues();
        values.put("current_page_number", Integer.valueOf(pageNumber));
        SQLiteDatabase database = AppComponent.getInstance().databaseHelper.getDatabase();
        if (database != null) {
            try {
                // The row is matched by ROWID; an update that changes no rows is not reported.
                database.update("my_library_items", values, "ROWID = " + rowId, null);
            } catch (SQLiteException e) {
                Logger.TaggedLogger logger = Logger.tagged;
                logger.tag("MyLibraryItemDbAdapter");
                logger.warn("Updating my library item with id = " + rowId + " in DB failed - " + e.getMessage());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Page 1 alone never counts as an open. For example, pageNumber 2 with a null pendingDate
        // and no stored open time inserts one stats row with reported set to 0.
        if (this.pageNumber > 1) {
            IssueItem item = this.item;
            if (item.pendingDate == null) {
                String issueId = item.issueId;
                Date date = new Date();
                // Stats are inserted at most once per issueId, because an existing open time from
                // getLastOpenTime skips the insert.
                if (MyLibraryStatsDbAdapter.getLastOpenTime(issueId) == null) {
                    ContentValues values2 = new ContentValues();
                    values2.put("issue_id", issueId);
                    // The open time is stored as minute-precision text in yyyy-MM-dd HH:mm,
                    // formatted with Locale.US so the digits do not depend on the device locale.
                    values2.put("open_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date));
                    values2.put("reported", Integer.valueOf(0));
                    SQLiteDatabase database2 = AppComponent.getInstance().databaseHelper.getDatabase();
                    if (database2 != null) {
                        try {
                            database2.insert("my_library_stats", null, values2);
                        } catch (SQLiteException e3) {
                            Logger.TaggedLogger logger = Logger.tagged;
                            logger.tag("MyLibraryStatsDbAdapter");
                            logger.error(e3, "Inserting statistics for issue " + issueId + " into DB failed");
                        } catch (Exception e4) {
                            Logger.log(e4);
                        }
                    }
                }
            }
        }
    }
}
