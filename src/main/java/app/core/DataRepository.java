/*
 * A SQLiteOpenHelper for the single app.db file. onCreate runs every CREATE TABLE statement in
 * TABLES, then the index statements each table class supplies. getDatabase and getLibrary both
 * hand out the writable database of that one file. Catalogue writers signal bulk changes through
 * notifyDataChanged, which emits on the changes subject to whoever is subscribed.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.ExpungeCleanup;
import app.database2.CategoryTable;
import app.database2.CountryTable;
import app.database2.LatestDateTable;
import app.database2.NewspaperCategoryDao;
import app.database2.NewspaperCountryDao;
import app.database2.NewspaperGroupDao;
import app.database2.NewspaperSupplementTable;
import app.database2.RecentOrdersTable;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.DeviceIdProvider;

import io.reactivex.subjects.PublishSubject;

/**
 * The app's SQLite database: services, catalogue, my library and caches. The table columns are
 * the ones the readers and writers of each table use; the index statements come from the table
 * classes. Library items are addressed by their ROWID, which their reader asks for under that name.
 */
public final class DataRepository extends SQLiteOpenHelper {
    public static final String NAME = "app.db";
    /**
     * SQLiteOpenHelper runs onCreate only for a file with no schema. A file already at this
     * version opens as is, and raising the number calls onUpgrade instead, so editing TABLES alone
     * never changes an existing file.
     */
    public static final int VERSION = 1;

    /**
     * Run in array order by onCreate. SQLite has no boolean type, so flag columns such as is_free
     * are declared INTEGER. services, subscriptions and offline_actions use AUTOINCREMENT, so a
     * deleted id is never handed out again: after ids 1 to 3 and deletion of 3, the next row gets
     * 4.
     */
    public static final String[] TABLES = {
        "CREATE TABLE services (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, display_name TEXT, client_name TEXT, url TEXT, application_url TEXT, user_name TEXT, activation_number TEXT, activation_type INTEGER, activation_id TEXT, online_view_url TEXT, logon_name TEXT, full_name TEXT, photo_url TEXT, account_number INTEGER, user_info TEXT);",
        "CREATE TABLE subscriptions (id INTEGER PRIMARY KEY AUTOINCREMENT, service_name TEXT, cid TEXT, title TEXT, country TEXT, language TEXT);",
        "CREATE TABLE newspapers (service_id INTEGER, cid TEXT, title TEXT, parent_cid TEXT, supplement_name TEXT, schedule TEXT, type INTEGER, country_iso_code TEXT, language TEXT, language_iso_code TEXT, is_free INTEGER, is_favorite INTEGER, subscribed INTEGER, enable_smart INTEGER, rate INTEGER, media TEXT, is_right_to_left INTEGER, image_background_color INTEGER, regional_parent_cid TEXT, slug TEXT, preview_width INTEGER, preview_height INTEGER, title_is_featured INTEGER, featured_order_num INTEGER, date_activated INTEGER, date_latest INTEGER, issue_version INTEGER, layout_version INTEGER, expunge_version TEXT, radio_disabled INTEGER, sort_order INTEGER, is_language_supported INTEGER);",
        "CREATE TABLE bundles (service_id INTEGER, bundle_id TEXT);",
        "CREATE TABLE books_catalog (id TEXT);",
        "CREATE TABLE book_entity (id TEXT);",
        "CREATE TABLE book_series (id TEXT);",
        "CREATE TABLE book_entity_category (id TEXT);",
        "CREATE TABLE book_entity_contributor (id TEXT);",
        "CREATE TABLE book_entity_content (id TEXT);",
        "CREATE TABLE book_entity_reference (id TEXT);",
        "CREATE TABLE newspapers_latest_date (service_id INTEGER, cid TEXT, date_latest TEXT);",
        "CREATE TABLE newspaper_edition (service_id INTEGER, cid TEXT, parent_cid TEXT, order_num INTEGER);",
        "CREATE TABLE newspaper_supplement (service_id INTEGER, cid TEXT, parent_cid TEXT);",
        "CREATE TABLE newspaper_group (service_id INTEGER, name TEXT, cids TEXT, min_items INTEGER);",
        "CREATE TABLE newspaper_radio (service_id INTEGER, issue_id TEXT, current_section TEXT, current_article TEXT, opened_articles TEXT);",
        "CREATE TABLE categories (service_id INTEGER, id INTEGER, name TEXT, display_name TEXT, slug TEXT, parent_name TEXT, category_order INTEGER);",
        "CREATE TABLE countries (service_id INTEGER, iso_code TEXT, name TEXT);",
        "CREATE TABLE newspapers_to_categories (newspaper_service_id INTEGER, newspaper_cid TEXT, category_name TEXT, newspaper_order INTEGER);",
        "CREATE TABLE newspapers_to_countries (newspaper_service_id INTEGER, newspaper_cid TEXT, country_iso_code TEXT);",
        "CREATE TABLE newspapers_to_bundles (service_id INTEGER, cid TEXT, bundle_id TEXT);",
        "CREATE TABLE my_library_items (service_name TEXT, issue_id TEXT, title TEXT, parent_cid TEXT, parent_name TEXT, supplement_name TEXT, country TEXT, language TEXT, language_support TEXT, mylibrary_type INTEGER, state INTEGER, base_dir TEXT, download_date INTEGER, expiration_date INTEGER, message_date INTEGER, message_id TEXT, sent_time INTEGER, schedule TEXT, pages_count INTEGER, current_page_number INTEGER, width INTEGER, height INTEGER, background_color INTEGER, layout_version INTEGER, expunge_version INTEGER, enc_type INTEGER, certificate TEXT, license_urls TEXT, additional_raw_data TEXT, advice TEXT, renew_error TEXT, enable_smart INTEGER, is_opened INTEGER, is_tracked INTEGER, is_sample_content INTEGER, is_right_to_left INTEGER, prevent_cleanup INTEGER, sound_disabled INTEGER, disable_feature1 INTEGER, is_article_email_sharing_disabled INTEGER, is_article_printing_disabled INTEGER, is_bookmarks_restricted INTEGER, is_comments_disabled INTEGER, is_copy_article_disabled INTEGER, is_delicious_disabled INTEGER, is_diggit_disabled INTEGER, is_evernote_disabled INTEGER, is_facebook_disabled INTEGER, is_instapaper_disabled INTEGER, is_livejournal_disabled INTEGER, is_onenote_disabled INTEGER, is_page_printing_disabled INTEGER, is_smartflow_disabled INTEGER, is_translation_disabled INTEGER, is_translation_disabled_by_publisher INTEGER, is_twitter_disabled INTEGER, is_vote_disabled INTEGER, is_wordpress_disabled INTEGER);",
        "CREATE TABLE my_library_stats (issue_id TEXT, current_page_number INTEGER, open_time INTEGER, reported INTEGER);",
        "CREATE TABLE my_library_recent_orders (service_id INTEGER, CID TEXT, issue_date TEXT, width INTEGER, height INTEGER);",
        "CREATE TABLE pages (my_library_item_id INTEGER, page_number INTEGER, page_name TEXT, section_name TEXT, width INTEGER, height INTEGER, zoom_scales TEXT);",
        "CREATE TABLE expunges (my_library_item_id INTEGER, page_number INTEGER, rects TEXT, label TEXT, label_orientation INTEGER, font_name TEXT, font_size REAL, font_color INTEGER, fill_color INTEGER, border_color INTEGER, border_style INTEGER, border_thickness REAL);",
        "CREATE TABLE articles (article_id TEXT, collection_id TEXT, language TEXT, article_json TEXT);",
        "CREATE TABLE offline_actions (action_id INTEGER PRIMARY KEY AUTOINCREMENT, service_id INTEGER, action_type INTEGER, action_on_item TEXT, action_data TEXT);",
        "CREATE TABLE custom_analytics_offline (key TEXT, payload TEXT);",
    };

    public final Context context;
    public final AppPreferences settings;
    public final DeviceIdProvider generalInfo;
    public final AppConfiguration appConfiguration;
    /** Emits after a bulk change of the catalogue tables. */
    public final PublishSubject<Boolean> changes = PublishSubject.create();

    public DataRepository(Context context, AppPreferences settings, DeviceIdProvider generalInfo, AppConfiguration appConfiguration) {
        // A null CursorFactory gives the default cursors. The file is not opened here but on the
        // first getWritableDatabase call, which is when onCreate runs.
        super(context, NAME, null, VERSION);
        this.context = context;
        this.settings = settings;
        this.generalInfo = generalInfo;
        this.appConfiguration = appConfiguration;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper wraps onCreate in a transaction, so a failing statement rolls back
        // every table and the next open runs onCreate again from the start.
        for (String sql : TABLES) {
            db.execSQL(sql);
        }
        // Indexes come after all tables because CREATE INDEX needs its table to exist; each
        // element is an array of statements, run in order.
        String[][] indexes = {CategoryTable.indexes, CountryTable.indexes, LatestDateTable.indexes, NewspaperCategoryDao.indexes,
            NewspaperCountryDao.indexes, NewspaperGroupDao.indexes, NewspaperSupplementTable.indexes, RecentOrdersTable.indexes,
            ExpungeCleanup.expungeIndexSql};
        for (String[] statements : indexes) {
            for (String sql : statements) {
                db.execSQL(sql);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The database, or null when it cannot be opened (callers check for null). */
    public final SQLiteDatabase getDatabase() {
        // Any open failure is logged and turned into null, so callers get null instead of an
        // exception.
        try {
            return getWritableDatabase();
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return null;
        }
    }

    /** The database that holds the my-library tables (the same file). */
    public final SQLiteDatabase getLibrary() {
        // No catch here: an open failure reaches the caller as an exception. On success it is the
        // same database getDatabase returns, since the helper keeps the open database.
        return getWritableDatabase();
    }

    public final void notifyDataChanged() {
        // Always emits TRUE; the value carries nothing, only the emission counts.
        changes.onNext(Boolean.TRUE);
    }
}
