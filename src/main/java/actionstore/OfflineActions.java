/*
 * Writes offline actions into the actions table and reads them back. add inserts a new row with
 * the service id, replace and update rewrite an existing row found by its action_id, and each of
 * the three puts the row id on the action. findExisting reads a queued row of the same kind and
 * item back as an object of the caller's action class.
 */
package actionstore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.Service;

import actiondb.ActionsTable;
import seldefen.OfflineAction;

/** Stores, replaces and finds queued offline actions; the row id is the action's offline id. */
public final class OfflineActions {

    private OfflineActions() {
    }

    /**
     * Columns shared by every write; service_id is left out here, so replace keeps the row's
     * service while add and update set it. A null data is stored as SQL NULL.
     */
    private static ContentValues values(OfflineAction action) {
        ContentValues values = new ContentValues();
        values.put("action_type", action.getType());
        values.put("action_on_item", action.getItemId());
        values.put("action_data", action.data != null ? action.data.toString() : null);
        return values;
    }

    /** Queues the action; returns its row id, -1 when it could not be stored. */
    public static long add(Service service, OfflineAction action) {
        SQLiteDatabase db = ActionsTable.database();
        if (db == null) {
            return -1L;
        }
        ContentValues values = values(action);
        values.put("service_id", service.getServiceId());
        // insert returns -1 when the row could not be written, and that -1 is also put on the
        // action.
        long rowId = db.insert(ActionsTable.TABLE, null, values);
        action.rowId = rowId;
        return rowId;
    }

    /** Puts the action in place of the queued one with the given row id, keeping that id. */
    public static long replace(OfflineAction action, long rowId) {
        SQLiteDatabase db = ActionsTable.database();
        if (db != null) {
            // The count of updated rows is not read, so the result is rowId even when no row had
            // that id, and the action gets rowId even without a database.
            db.update(ActionsTable.TABLE, values(action), "action_id=?", new String[]{String.valueOf(rowId)});
        }
        action.rowId = rowId;
        return rowId;
    }

    public static long update(Service service, OfflineAction action, long rowId) {
        SQLiteDatabase db = ActionsTable.database();
        if (db != null) {
            ContentValues values = values(action);
            values.put("service_id", service.getServiceId());
            db.update(ActionsTable.TABLE, values, "action_id=?", new String[]{String.valueOf(rowId)});
        }
        action.rowId = rowId;
        return rowId;
    }

    /** The queued action of the same kind for the same item, read back as the same class; or null. */
    public static OfflineAction findExisting(OfflineAction action, Service service) {
        Cursor cursor = ActionsTable.query(service, action);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Reads only the first matching row, through a public constructor taking a Cursor on
            // the action's own runtime class; a class without one makes the lookup throw, and that
            // becomes an IllegalStateException.
            return action.getClass().getConstructor(Cursor.class).newInstance(cursor);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            // Closes the cursor on every path: the empty-result return, a normal return and a
            // thrown exception.
            cursor.close();
        }
    }
}
