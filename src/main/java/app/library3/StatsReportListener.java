/*
 * Handles a report-result element. When its status is "1" and its guid maps to a known issue id,
 * it marks that issue's statistics row as reported in the database. It then reloads the stats of
 * the matching in-memory library item.
 */
package app.library3;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.sax.StartElementListener;

import app.di3.AppComponent;
import app.mylibrary.MyLibraryStatsDbAdapter;

import java.util.Map;
import java.util.UUID;

import org.xml.sax.Attributes;

public final class StatsReportListener implements StartElementListener {
    public final MyLibraryCatalog library;
    public final Map issueIds;

    public StatsReportListener(MyLibraryCatalog library, Map issueIds) {
        this.library = library;
        this.issueIds = issueIds;
    }

    @Override
    public final void start(Attributes atts) {
        String status = atts.getValue("status");
        String guid = atts.getValue("guid");
        UUID uuid;
        if (guid != null) {
            // A malformed guid makes UUID.fromString throw IllegalArgumentException, which is not
            // caught here.
            uuid = UUID.fromString(guid);
        } else {
            uuid = null;
        }
        if (status != null && uuid != null && status.equals("1")) {
            // The map is keyed by UUID, so a guid with no recorded issue is ignored.
            String issueId = (String) issueIds.get(uuid);
            if (issueId != null) {
                // Mark the statistics of this issue as reported
                ContentValues values = new ContentValues();
                values.put("reported", Integer.valueOf(1));
                SQLiteDatabase database = AppComponent.getInstance().databaseHelper.getDatabase();
                // With no database the update is skipped, but the item's stats are still reloaded
                // below.
                if (database != null) {
                    try {
                        // Every row with this issue id is updated. SQLite errors are logged under
                        // the adapter tag together with the issue id; other exceptions are logged
                        // plainly.
                        database.update("my_library_stats", values, "issue_id=?", new String[]{issueId});
                    } catch (SQLiteException e) {
                        timber.log.Timber.Forest log = timber.log.Timber.Forest;
                        log.tag("MyLibraryStatsDbAdapter");
                        log.e(e, "Updating statistics for issue " + issueId + " in DB failed");
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                    }
                }
                // Reloading from the adapter keeps the in-memory item in step with the row just
                // written; items not in the library are left alone.
                IssueItem item = library.findItem(issueId);
                if (item != null) {
                    item.stats = MyLibraryStatsDbAdapter.loadStats(issueId);
                }
            }
        }
    }
}
