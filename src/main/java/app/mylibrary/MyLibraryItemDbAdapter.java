/*
 * Turns an IssueItem into a row of the my_library_items table and inserts, rewrites, partly
 * updates or deletes that row in the library database got from AppComponent's downloadManager.
 * insertItem and updateItem both build the full row with toContentValues. The narrower updates
 * build their own ContentValues with one or two columns. Rows are matched by ROWID, taken from
 * item.fileSize or from the rowid passed in. insertItem, updateItem, deleteItem,
 * updateDownloadDate and updateState return -1, false or nothing when the database is null. SQLite
 * errors are logged and other exceptions are printed.
 */
package app.mylibrary;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.catalog3.Publication;

import app.database2.SqlQueries;

import app.di3.AppComponent;

import app.library3.IssueItem;

import logging.Logger;

import logging.MessageBuilder;

public final class MyLibraryItemDbAdapter extends SqlQueries {
	/**
	 * SimpleDateFormat keeps mutable state, so each thread gets its own "yyyy-MM-dd" instance from
	 * this ThreadLocal instead of sharing one.
	 */
	public static final DateFormatThreadLocal DATE_FORMAT = new DateFormatThreadLocal();
	/**
	 * A single instance is shared by all threads, so every use must hold its monitor, as
	 * toContentValues does.
	 */
	public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

	public static final class DateFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
		@Override
		public final SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		}
	}

	/**
	 * Stores every boolean as 1 or 0 and puts no ROWID, so the row id comes from the insert
	 * itself. The result is shared by insertItem and updateItem, so a column added here reaches
	 * both.
	 */
	public static ContentValues toContentValues(IssueItem item) {
		ContentValues cv = new ContentValues();
		cv.put("issue_id", item.getIssueId());
		cv.put("title", item.getTitle());
		cv.put("pages_count", item.getNumber());
		cv.put("enable_smart", item.enableSmart);
		cv.put("parent_name", item.label);
		cv.put("country", item.getSupplement());
		cv.put("language", item.getRawCid());
		cv.put("state", item.getFlags());
		// Joins pendingTasks with '\n' between elements and none at the end. firstIndex suppresses
		// the separator before the first element, so ["a","b"] gives "a\nb" and an empty list
		// gives "".
		StringBuilder sb = new StringBuilder();
		int firstIndex = 1;
		for (Object s : item.pendingTasks) {
			if (firstIndex != 0) {
				firstIndex = 0;
			} else {
				sb.append('\n');
			}
			sb.append(s);
		}
		cv.put("license_urls", sb.toString());
		cv.put("current_page_number", item.readPosition);
		cv.put("certificate", item.region);
		cv.put("advice", item.isDeleted ? 1 : 0);
		cv.put("is_right_to_left", item.isLoaded() ? 1 : 0);
		cv.put("message_id", item.getTimestamp());
		// A null firstOpenDate falls back to the current day, so download_date is never null in
		// this row.
		cv.put("download_date", DATE_FORMAT.get().format(item.firstOpenDate != null ? item.firstOpenDate : new Date()));
		// A missing publicationDate is replaced by a fixed far-future day, so expiration_date is
		// always written. Calendar.set leaves the time-of-day fields at their current values.
		Calendar c = null;
		Date date = item.publicationDate;
		if (date == null) {
			c = Calendar.getInstance();
			c.set(2100, 0, 1);
			date = c.getTime();
		}
		// Holds the shared formatter's lock for the duration of the format call.
		synchronized (DATE_TIME_FORMAT) {
			cv.put("expiration_date", DATE_TIME_FORMAT.format(date));
		}
		cv.put("prevent_cleanup", item.isBookmarked ? 1 : 0);
		cv.put("service_name", item.getServiceName());
		cv.put("sound_disabled", item.rating);
		cv.put("layout_version", item.pageTotal);
		cv.put("language_support", item.downloadRank);
		cv.put("is_opened", item.hasPendingUpdate() ? 1 : 0);
		cv.put("is_smartflow_disabled", item.isDownloaded ? 1 : 0);
		cv.put("is_bookmarks_restricted", item.isDirty ? 1 : 0);
		cv.put("is_page_printing_disabled", item.isLocked ? 1 : 0);
		cv.put("is_article_printing_disabled", item.isPreview ? 1 : 0);
		cv.put("is_comments_disabled", item.isFree ? 1 : 0);
		cv.put("is_article_email_sharing_disabled",  item.isSubscribed ? 1 : 0);
		cv.put("is_diggit_disabled", item.isDiggitDisabled ? 1 : 0);
		cv.put("is_delicious_disabled", item.isDeliciousDisabled ? 1 : 0);
		cv.put("is_facebook_disabled", item.isFacebookDisabled ? 1 : 0);
		cv.put("is_twitter_disabled", item.isTwitterDisabled ? 1 : 0);
		cv.put("is_livejournal_disabled", item.isLivejournalDisabled ? 1 : 0);
		cv.put("is_wordpress_disabled", item.isWordpressDisabled ? 1 : 0);
		cv.put("is_evernote_disabled", item.isEvernoteDisabled ? 1 : 0);
		cv.put("is_instapaper_disabled", item.isComplete ? 1 : 0);
		cv.put("is_onenote_disabled", item.isPinned ? 1 : 0);
		cv.put("is_translation_disabled", item.isFavorite ? 1 : 0);
		cv.put("is_translation_disabled_by_publisher", item.isNew ? 1 : 0);
		cv.put("is_copy_article_disabled", item.isRead ? 1 : 0);
		cv.put("is_vote_disabled", item.isOwned ? 1 : 0);
		cv.put("enc_type", item.pageState);
		// Always written as 0, whatever the item holds.
		cv.put("is_tracked", 0);
		cv.put("parent_cid", item.language);
		cv.put("supplement_name", item.pageToken);
		cv.put("background_color", item.pageSize);
		cv.put("width", item.getPageCount());
		cv.put("height", item.getSortOrder());
		cv.put("message_date", item.lastUpdate);
		cv.put("expunge_version", item.expungeVersion);
		cv.put("sent_time", item.lastAccess);
		final Publication.PublicationKind userState = item.publicationKind;
		// Stores the enum's ordinal, or SQL NULL when there is no kind. Reordering PublicationKind
		// constants would change what stored numbers mean.
		cv.put("mylibrary_type", userState == null ? null : userState.ordinal());
		cv.put("schedule", item.schedule);
		cv.put("disable_feature1", item.pageLimit);
		cv.put("additional_raw_data", item.summary);
		cv.put("is_sample_content", item.isHidden ? 1 : 0);
		cv.put("renew_error", item.isArchived ? 1 : 0);
		final File baseDir = item.cacheDir;
		// Stores the absolute path, or NULL when the item has no cacheDir.
		cv.put("base_dir", baseDir != null ? baseDir.getAbsolutePath() : null);
		return cv;
	}

	/**
	 * Removes the single row whose ROWID equals item.fileSize. A missing database is a silent
	 * no-op.
	 */
	public static void deleteItem(IssueItem item) {
		SQLiteDatabase db = AppComponent.getInstance().downloadManager.getLibrary();
		if (db == null) {
			return;
		}
		try {
			// The id is concatenated into the clause, so no selection arguments are passed.
			db.delete("my_library_items", "ROWID = "+ item.fileSize, null);
		} catch (SQLiteException e) {
			Logger.LOGGER.log(MessageBuilder.startMessage(Logger.LOGGER, "MyLibraryItemDbAdapter", "Deleting my library item with id = ").append(item.fileSize).append(" from DB failed - ").append(e.getMessage()).toString());
		} catch (Exception e) {
	    	e.printStackTrace();
		}
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert, which itself returns -1 on a failed
	 * insert. Otherwise returns -1 when there is no database or an exception is caught.
	 */
	public static long insertItem(IssueItem item) {
		ContentValues cv = toContentValues(item);
		SQLiteDatabase db = AppComponent.getInstance().downloadManager.getLibrary();
		if (db == null) {
			return -1L;
		}
		try {
			return db.insert("my_library_items", null, cv);
		} catch (SQLiteException e) {
			// The tag is set on the shared logger before the message that follows it.
			Logger.LOGGER.tag("MyLibraryItemDbAdapter");
			Logger.LOGGER.log("Inserting my library item into DB failed - %s", e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1L;
	}

	/**
	 * Rewrites every column of the item's row with the values from toContentValues.
	 */
	public static boolean updateItem(IssueItem item) {
		ContentValues cv = toContentValues(item);
		SQLiteDatabase db = AppComponent.getInstance().downloadManager.getLibrary();
		if (db == null) {
			return false;
		}
		try {
			return db.update("my_library_items", cv, "ROWID = " + item.fileSize, null) != -1L;
		} catch (SQLiteException e) {
			Logger.LOGGER.log(MessageBuilder.startMessage(Logger.LOGGER, "MyLibraryItemDbAdapter", "Updating my library item with id = ").append(item.fileSize).append(" in DB failed - ").append(e.getMessage()).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Writes only download_date, formatted from firstOpenDate with the per-thread day format.
	 */
	public static void updateDownloadDate(IssueItem item) {
		ContentValues cv = new ContentValues();
		cv.put("download_date", DATE_FORMAT.get().format(item.firstOpenDate));
		SQLiteDatabase db = AppComponent.getInstance().downloadManager.getLibrary();
		if (db == null) {
			return;
		}
		try {
			db.update("my_library_items", cv, "ROWID = "+item.fileSize, null);
		} catch (SQLiteException e) {
			Logger.LOGGER.log(MessageBuilder.startMessage(Logger.LOGGER, "MyLibraryItemDbAdapter", "Updating my library item with id = ").append(item.fileSize).append(" in DB failed - ").append(e.getMessage()).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes only the width and height columns. Throwable is caught, so any failure, including one
	 * from the database call chain, ends in false.
	 */
	public static boolean updateSize(IssueItem item) {
		ContentValues cv = new ContentValues();
		cv.put("width", item.getPageCount());
		cv.put("height", item.getSortOrder());
		try {
			return AppComponent.getInstance().downloadManager.getLibrary().update("my_library_items", cv, "ROWID = " + item.fileSize, null) != -1L;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * Takes a raw row id instead of an item and sets only the state column. That is the same
	 * column toContentValues fills from getFlags().
	 */
	public static boolean updateState(long rowid, int newStatus) {
		ContentValues cv = new ContentValues();
		cv.put("state", newStatus);
		SQLiteDatabase db = AppComponent.getInstance().downloadManager.getLibrary();
		if (db == null) {
			return false;
		}
		try {
			return db.update("my_library_items", cv, "ROWID = " + rowid, null) != -1L;
		} catch (SQLiteException e) {
			Logger.LOGGER.tag("MyLibraryItemDbAdapter");
			Logger.LOGGER.log("Updating my library item with id = " + rowid + " in DB failed - " + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


}
