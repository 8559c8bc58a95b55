/*
 * Uses the database behind the holder's dataSource for two operations on the
 * custom_analytics_offline table: reading every payload, and deleting every row. Read and delete
 * are separate calls, so rows added between them are deleted without being read.
 */
package storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.database2.SqlQueries;
import app.model.ConfigHolder;

import timber.log.Timber;

/**
 * Reads and clears the analytics payloads kept in the database while the device was offline.
 */
public final class DatabaseHelper {
    /**
     * Used as a ConfigHolder below, so it must be one or both methods throw ClassCastException.
     */
    public final SqlQueries configHolder;

    public DatabaseHelper(SqlQueries configHolder) {
        this.configHolder = configHolder;
    }

    public SqlQueries getSource() {
        return configHolder;
    }

    /** The stored payloads in row order; empty when there are none or the database is closed. */
    public List<String> getAllOfflinePayloads() {
        ArrayList<String> payloads = new ArrayList<>();
        // Only the payload column is requested, and the null selection arguments match every row.
        Cursor cursor = SqlQueries.query(((ConfigHolder) configHolder).dataSource.getDatabase(),
                "custom_analytics_offline", new String[]{"payload"}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Index 0 is the payload, since it is the only projected column.
                    payloads.add(cursor.getString(0));
                }
            } finally {
                // The cursor is closed even when reading throws.
                cursor.close();
            }
        }
        return payloads;
    }

    public void deleteOfflinePayloads() {
        SQLiteDatabase database = ((ConfigHolder) configHolder).dataSource.getDatabase();
        if (database != null) {
            try {
                // A null where clause deletes every row of the table.
                database.delete("custom_analytics_offline", null, null);
            } catch (Exception e) {
                // A failure is only logged, so the caller cannot tell whether the rows remain.
                Timber.e(e);
            }
        }
    }
}
