/*
 * Names the offline actions table and gives two row operations keyed by service: finding queued
 * rows by kind and item, and deleting one row by its action id. Both go through database(), which
 * reads the helper of the application component again at each call.
 */
package actiondb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.Service;

import app.database2.SqlQueries;
import app.di3.AppComponent;
import seldefen.OfflineAction;

/** The offline_actions table: actions queued while offline, sent when the service is reachable. */
public final class ActionsTable {
    public static final String TABLE = "offline_actions";

    private ActionsTable() {
    }

    public static SQLiteDatabase database() {
        return AppComponent.getInstance().databaseHelper.getDatabase();
    }

    /** The queued rows of the same kind for the same item of the service; null when the query fails. */
    public static Cursor query(Service service, OfflineAction action) {
        return SqlQueries.query(database(), TABLE, null, "service_id=? and action_type=? and action_on_item=?",
                new String[]{String.valueOf(service.getServiceId()), String.valueOf(action.getType()), action.getItemId()}, null);
    }

    /**
     * Only a row of this service with that action id is removed, so a row with the same id under
     * another service is left alone; the result is the count SQLiteDatabase.delete reports, and 0
     * when there is no database.
     */
    public static int delete(Service service, long actionId) {
        SQLiteDatabase db = database();
        if (db == null) {
            return 0;
        }
        return db.delete(TABLE, "service_id=? and action_id=?",
                new String[]{String.valueOf(service.getServiceId()), String.valueOf(actionId)});
    }
}
