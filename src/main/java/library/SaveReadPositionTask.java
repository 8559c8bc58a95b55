/*
 * run takes the library database from the AppComponent singleton's download manager and sets one
 * row's current_page_number to readPosition. It returns quietly when the database is null, and a
 * failed update is logged instead of thrown.
 */
package library;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.core.TaskExecutor;
import app.di3.AppComponent;

/**
 * Stores the page the reader is on in the item's library row, off the main thread.
 */
public final class SaveReadPositionTask extends TaskExecutor.CancellableTask {
    public final LibraryItem item;
    public final int readPosition;

    public SaveReadPositionTask(LibraryItem item, int readPosition) {
        this.item = item;
        this.readPosition = readPosition;
    }

    @Override
    public void run() {
        SQLiteDatabase db = AppComponent.getInstance().downloadManager.getLibrary();
        if (db == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        // ContentValues holds only this one column, so the row's other columns keep their values.
        cv.put("current_page_number", readPosition);
        try {
            // The row is keyed the way MyLibraryItemDbAdapter keys it.
            db.update("my_library_items", cv, "ROWID = ?", new String[]{String.valueOf(item.fileSize)});
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }
}
