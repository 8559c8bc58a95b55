/*
 * Reads and deletes rows of my_library_stats, each keyed by issue_id, in the library database from
 * AppComponent. Open times are kept as "yyyy-MM-dd HH:mm" text and parsed with a new
 * SimpleDateFormat on each call. Read failures are logged and turned into a null result.
 */
package app.mylibrary;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.database2.SqlQueries;

import app.di3.AppComponent;

import logging.Logger;

public final class MyLibraryStatsDbAdapter extends SqlQueries {

	/**
	 * Index on the issue_id column that every query and delete here filters by.
	 */
	public static final String[] INDEX_SQL = {
		"CREATE INDEX my_library_stats_idx_by_issue_id ON my_library_stats(issue_id);",
	};

	public static void deleteStats(String issueId) {
		SQLiteDatabase db = AppComponent.getInstance().downloadManager.getLibrary();
		if (db == null) {
			return;
		}
		try {
			// Only rows already marked reported=1 are removed; unreported statistics for the issue
			// stay.
			db.delete("my_library_stats", "issue_id=? AND reported=1", new String[] { issueId });
		} catch (SQLiteException e) {
			Logger.LOGGER.tag("MyLibraryStatsDbAdapter");
			Logger.LOGGER.logError(e, "Deleting statistics for issue "+issueId+" from DB failed");
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@SuppressWarnings({ "resource", "ConstantConditions" })
	public static Date getLastOpenTime(String issueId) {
		Cursor c = null;
		try {
			// Uses the query helper inherited from SqlQueries, which may hand back a null cursor;
			// that case is checked just below.
			c = query(AppComponent.getInstance().downloadManager.getLibrary(),
					"my_library_stats",
					new String[] { "open_time" },
					"issue_id=?",
					new String[] { issueId },
					null
					);
			if (c == null) {
				return null;
			}
			if (c.getCount() == 0) {
				return null;
			}
			// Only the first matching row is read, even if the issue has several.
			if (!c.moveToNext()) {
				return null;
			}
			String lastOpen = c.getString(0);
			// A value not in this pattern throws ParseException, which the outer catch logs before
			// the method returns null.
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(lastOpen);
			return date;
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			// Runs on every exit path, so the cursor is closed even after an early return or
			// exception.
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	/**
	 * The statistics row of the issue, or null when it has none or it cannot be read. An open time
	 * not in the stored "yyyy-MM-dd HH:mm" form is left null.
	 */
	public static IssueStats loadStats(String issueId) {
		Cursor c = null;
		try {
			c = query(AppComponent.getInstance().downloadManager.getLibrary(),
					"my_library_stats",
					new String[] { "current_page_number", "open_time", "reported" },
					"issue_id=?",
					new String[] { issueId },
					null
					);
			// A null cursor or no matching row both mean no statistics.
			if (c == null || !c.moveToNext()) {
				return null;
			}
			Date openTime = null;
			String lastOpen = c.getString(1);
			if (lastOpen != null) {
				try {
					openTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(lastOpen);
				} catch (java.text.ParseException e) {
					Logger.logException(e);
				}
			}
			// reported is true only when the stored value is exactly 1.
			return new IssueStats(issueId, c.getInt(0), openTime, c.getInt(2) == 1);
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}
}
