/*
 * Holds index statements for the newspapers_to_bundles table and deletes that table's rows for one
 * service.
 */
package app.newspapers;

import android.database.sqlite.SQLiteDatabase;

import app.database2.SqlQueries;

public final class NewspaperBundleDbAdapter extends SqlQueries {
	 public static final String[] INDEX_SQL = {
	    	"CREATE INDEX newspapers_to_bundles_idx_bundle_by_cid ON newspapers_to_bundles(cid);",
	    	"CREATE INDEX newspapers_to_bundles_idx_by_bundle_id ON newspapers_to_bundles(bundle_id);",
	    };

	public static void deleteByServiceId(SQLiteDatabase db, long serviceId) {
		// Removes every row for the service in the caller's database. Exceptions from delete reach
		// the caller.
		db.delete("newspapers_to_bundles", "service_id="+serviceId, null);
	}

}
