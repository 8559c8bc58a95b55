/*
 * Reads and writes the stored title catalogue. Query methods turn a NewspaperFilter into a WHERE
 * clause: first a service IN list made of numeric ids, then AND conditions whose user values go
 * into a parallel argument list. Clause and arguments must therefore be built together and passed
 * to the same query. Rows are mapped by index in read, so COLUMNS and read must stay in step.
 * insertNewspapers and deleteByServiceId work on a database the caller supplies, while the flag
 * updates fetch the app database themselves and only log their failures.
 */
package app.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.catalog3.Category;
import app.catalog3.Country;
import app.catalog3.Language;
import app.catalog3.Publication;
import app.catalog3.PublicationStore;
import app.core.OrderHelper;
import app.core.ServiceRepository;
import app.core.ValueHolder;
import app.core.OptionalValue;
import app.di3.AppComponent;
import app.remoteconfig.AppConfiguration;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

/**
 * The catalogue of each service (the "get-titles" response) as stored in the newspapers table and
 * the tables beside it; filters become SQL with their values bound as arguments.
 */
public final class IssueRepository {
    /** The source of the built-in filters: the stored catalogue. */
    public static final String DEFAULT = "catalog";

    /**
     * read fetches by position, so index 6 must stay type, 11 is_favorite and so on. A new column
     * is appended here and then read at its new index in read.
     */
    public static final String[] COLUMNS = {"service_id", "cid", "title", "parent_cid", "supplement_name", "schedule",
        "type", "country_iso_code", "language", "language_iso_code", "is_free", "is_favorite", "subscribed", "enable_smart",
        "rate", "media", "is_right_to_left", "image_background_color", "regional_parent_cid", "slug", "preview_width",
        "preview_height", "title_is_featured", "featured_order_num", "date_activated", "date_latest", "issue_version",
        "layout_version", "expunge_version", "radio_disabled", "sort_order", "is_language_supported"};

    public final ServiceRepository services;
    public final PublicationStore store;
    public final AppConfiguration config;
    public final NewspaperGroupDao groups;
    /**
     * Created here rather than passed in; insertNewspapers uses it to write each title's category
     * links.
     */
    public final NewspaperCategoryDao categories = new NewspaperCategoryDao();

    public IssueRepository(ServiceRepository services, PublicationStore store, AppConfiguration config, NewspaperGroupDao groups) {
        this.services = services;
        this.store = store;
        this.config = config;
        this.groups = groups;
    }

    /** Counts the publications of each type. */
    public static final class TypeCount {
        public Publication.PublicationKind type;
        public int count;
    }

    public static String serviceIdClause(Long serviceId) {
        // The id is written as a number, so it needs no quoting or bound argument; a null
        // serviceId throws on unboxing.
        return "newspapers.service_id=" + serviceId.longValue();
    }

    public static String selectionForServices(Long[] serviceIds) {
        // Uses the bare column name, for queries that touch only one table.
        return buildServiceClause(serviceIds, "service_id");
    }

    /** A clause matching the column against the service ids (numbers only); none matches nothing. */
    public static String buildServiceClause(Long[] serviceIds, String column) {
        // A null or empty id array gives 0=1, which no row meets, so an empty set of services
        // matches nothing.
        if (serviceIds == null || serviceIds.length == 0) {
            return "0=1";
        }
        StringBuilder sb = new StringBuilder(column).append(" IN (");
        // For example, ids {3, 7} with column service_id give "service_id IN (3,7)"; a null
        // element throws on unboxing.
        for (int i = 0; i < serviceIds.length; i++) {
            sb.append(i == 0 ? "" : ",").append(serviceIds[i].longValue());
        }
        return sb.append(')').toString();
    }

    /** Appends " AND ..." for each condition of the filter, its values to args. */
    public final void appendFilterClause(NewspaperFilter filter, StringBuilder where, List<String> args) {
        // Every part begins with " AND ", so where must already hold a condition; buildWhere
        // always starts it with the service clause.
        if (filter.getKind() != null) {
            where.append(" AND newspapers.type=?");
            // The kind is matched by its enum ordinal, as insertNewspapers stores it, so
            // reordering PublicationKind changes which rows match.
            args.add(String.valueOf(filter.getKind().ordinal()));
        }
        // Only Free, Favorites and Featured add a condition; any other mode leaves the clause
        // unchanged.
        if (filter.mode == NewspaperFilter.FilterMode.Free) {
            where.append(" AND newspapers.is_free=1");
        } else if (filter.mode == NewspaperFilter.FilterMode.Favorites) {
            where.append(" AND newspapers.is_favorite=1");
        } else if (filter.mode == NewspaperFilter.FilterMode.Featured) {
            where.append(" AND newspapers.title_is_featured=1");
        }
        if (filter.country != null) {
            // ISO codes match in either case (links and the country list give them lower case).
            where.append(" AND newspapers.country_iso_code=? COLLATE NOCASE");
            args.add(filter.country.isoCode);
        }
        // EXISTS keeps each title once even when several link rows name the category, and the link
        // must match on cid and service id together.
        if (filter.category != null) {
            where.append(" AND EXISTS(SELECT 1 FROM newspapers_to_categories NC WHERE NC.newspaper_cid=newspapers.cid"
                + " AND NC.newspaper_service_id=newspapers.service_id AND NC.category_name=?)");
            args.add(filter.category.name);
        }
        if (!TextUtils.isEmpty(filter.query)) {
            where.append(" AND newspapers.title LIKE ?");
            // For example, query "times" binds "%times%". Any % or _ the user types also acts as a
            // LIKE wildcard.
            args.add("%" + filter.query + "%");
        }
    }

    /** The ids of the filter's services, or of all services when it names none. */
    public final Long[] serviceIds(NewspaperFilter filter) {
        // An empty service list counts the same as none and widens the search to every service.
        List<Service> list = filter.services != null && !filter.services.isEmpty() ? filter.services : services.getAllServices();
        Long[] ids = new Long[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = Long.valueOf(list.get(i).serviceId);
        }
        return ids;
    }

    public final String buildWhere(NewspaperFilter filter, List<String> args) {
        // The service clause comes first because every appended part begins with AND.
        StringBuilder where = new StringBuilder(buildServiceClause(serviceIds(filter), "newspapers.service_id"));
        appendFilterClause(filter, where, args);
        return where.toString();
    }

    public final int count(NewspaperFilter filter) {
        List<String> args = new ArrayList<>();
        // DISTINCT counts a cid once, so a title stored for two services adds 1, not 2.
        String sql = "SELECT count(DISTINCT newspapers.cid) FROM newspapers WHERE " + buildWhere(filter, args);
        Cursor cursor = SqlQueries.rawQuery(sql, args.toArray(new String[0]));
        // A null cursor gives a count of 0.
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToNext() ? cursor.getInt(0) : 0;
        } finally {
            // The cursor is closed even when reading it throws.
            cursor.close();
        }
    }

    /** How many titles the catalogs of these services hold together. */
    public final int getCatalogCount(List<Service> services) {
        // Starts from the all-titles filter and narrows it to these services; an empty list falls
        // back to every service through serviceIds.
        NewspaperFilter filter = app.catalog3.FilterFactory.createAllFilter();
        filter.setServices(services);
        return count(filter);
    }

    public final Single<List<Publication>> getNewspapers(NewspaperFilter filter) {
        // Nothing runs until subscription; CatalogLoader gets this repository and the filter.
        return Single.create(new CatalogLoader(this, filter));
    }

    public final Single<List<Publication>> loadCatalog(NewspaperFilter filter) {
        return getNewspapers(filter);
    }

    /** Reads the publications matching the filter; stops early once the emitter is disposed. */
    public final List<Publication> getNewspapers(NewspaperFilter filter, SingleEmitter emitter) {
        List<String> args = new ArrayList<>();
        // The clause and its arguments are built in the same call that passes them to query, so
        // they cannot drift apart.
        return query(buildWhere(filter, args), args.toArray(new String[0]), emitter);
    }

    public final List<Publication> getPublications(NewspaperFilter filter, SingleEmitter emitter) {
        return getNewspapers(filter, emitter);
    }

    public final List<Publication> query(String where, String[] args, SingleEmitter emitter) {
        List<Publication> result = new ArrayList<>();
        // Rows come back ordered by sort_order, the value stored from each title's order field.
        Cursor cursor = SqlQueries.query(AppComponent.getInstance().databaseHelper.getDatabase(), "newspapers", COLUMNS,
            where, args, "sort_order");
        if (cursor == null) {
            return result;
        }
        try {
            // The disposal check runs before each row, so a cancelled load returns the rows read
            // so far; with a null emitter every row is read.
            while (cursor.moveToNext() && (emitter == null || !emitter.isDisposed())) {
                result.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public final Publication read(Cursor c) {
        Publication p = new Publication();
        p.serviceId = c.getLong(0);
        p.cid = c.getString(1);
        p.title = c.getString(2);
        p.parentCid = c.getString(3);
        p.supplementName = c.getString(4);
        p.schedule = c.getString(5);
        Publication.PublicationKind[] kinds = Publication.PublicationKind.values();
        // The stored ordinal is clamped into the enum's range: with five kinds, for example, a
        // stored 9 reads as the last kind and -1 as the first.
        p.kind = kinds[Math.max(0, Math.min(kinds.length - 1, c.getInt(6)))];
        p.countryIsoCode = c.getString(7);
        p.language = c.getString(8);
        p.languageIsoCode = c.getString(9);
        p.free = c.getInt(10) == 1;
        // favorite and downloaded both take is_favorite; no separate column is read for
        // downloaded.
        p.favorite = p.downloaded = c.getInt(11) == 1;
        p.subscribed = c.getInt(12) == 1;
        p.enableSmart = c.getInt(13) == 1;
        p.rate = c.getInt(14);
        p.media = c.getString(15);
        p.rightToLeft = c.getInt(16) == 1;
        p.imageBackgroundColor = c.getInt(17);
        p.regionalParentCid = c.getString(18);
        p.slug = c.getString(19);
        p.previewWidth = c.getInt(20);
        p.previewHeight = c.getInt(21);
        p.featured = c.getInt(22) == 1;
        // A NULL featured_order_num stays null instead of becoming 0.
        p.featuredPosition = c.isNull(23) ? null : Integer.valueOf(c.getInt(23));
        // A zero or negative time gives a null date, and so does a NULL column, which getLong
        // reads as 0.
        p.activatedDate = c.getLong(24) > 0L ? new Date(c.getLong(24)) : null;
        p.latestDate = c.getLong(25) > 0L ? new Date(c.getLong(25)) : null;
        // A catalogue entry stands for the title's latest issue: covers, dates and orders read its
        // issue and activation dates, which the latest-issue update stores as these two columns.
        p.issueDate = p.latestDate;
        p.expiryDate = p.activatedDate;
        p.issueVersion = c.getInt(26);
        p.layoutVersion = c.getInt(27);
        p.expungeVersion = c.getString(28);
        p.radioDisabled = c.getInt(29);
        p.order = c.getInt(30);
        p.languageSupported = c.getInt(31) == 1;
        return p;
    }

    /** The publication with this cid, in the given service or (null) in any service. */
    public final Publication findPublication(Service service, String cid) {
        // A null cid returns null before any query runs.
        if (cid == null) {
            return null;
        }
        // Without a service, the first match in sort_order wins when several services hold the
        // cid.
        String where = service == null ? "cid=?" : "cid=? AND service_id=?";
        String[] args = service == null ? new String[]{cid} : new String[]{cid, String.valueOf(service.serviceId)};
        List<Publication> found = query(where, args, null);
        return found.isEmpty() ? null : found.get(0);
    }

    public final Publication getPublication(Service service, String cid) {
        return findPublication(service, cid);
    }

    public final Single<ValueHolder<Publication>> getPublication(final String cid) {
        // Wrapped in a ValueHolder because the publication may be null.
        return Single.fromCallable(() -> new ValueHolder<>(findPublication(null, cid)));
    }

    public final Single<ValueHolder<Publication>> findByCid(String cid) {
        return getPublication(cid);
    }

    /** The publication with this cid in any service, empty when none is stored. */
    public final Single<OptionalValue<Publication>> loadPublication(final String cid) {
        // The optional lets the Single carry a missing publication without emitting null.
        return Single.fromCallable(() -> OptionalValue.of(findPublication(null, cid)));
    }

    /** Whether the ordered issue may be read: the title is free or the service has a subscription in force. */
    public final Single<Boolean> hasAccess(final OrderHelper.Result result) {
        // The lookup runs when the Single is subscribed, on the thread that subscribes unless the
        // caller moves it.
        return Single.fromCallable(() -> {
            Publication publication = findPublication(result.service, result.cid);
            // A free title grants access whatever the service; a title that is not found falls
            // through to the subscription check.
            if (publication != null && publication.free) {
                return Boolean.TRUE;
            }
            // For example, validUntil 30 gives true, while validUntil 0 or a missing service or
            // subscription gives false.
            return Boolean.valueOf(result.service != null && result.service.subscription != null
                && result.service.subscription.validUntil > 0);
        });
    }

    /** Stores the "my publications" flag of a title. */
    public final void updateNewspaperFlag(String cid, Service service, boolean favorite) {
        update(cid, service, "is_favorite", favorite);
    }

    public final void updatePublication(String cid, Service service, boolean subscribed) {
        update(cid, service, "subscribed", subscribed);
    }

    /** Writes a title's favorite and subscribed flags back to its row. */
    public final void updateNewspaper(Publication newspaper) {
        SQLiteDatabase db = AppComponent.getInstance().databaseHelper.getDatabase();
        // With no database the write is skipped without any notice.
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("is_favorite", Integer.valueOf(newspaper.favorite ? 1 : 0));
        values.put("subscribed", Integer.valueOf(newspaper.subscribed ? 1 : 0));
        try {
            // Matched by cid and service id together; when no row matches, nothing changes.
            db.update("newspapers", values, "cid=? AND service_id=?", new String[]{newspaper.cid, String.valueOf(newspaper.serviceId)});
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
    }

    public final void update(String cid, Service service, String column, boolean value) {
        SQLiteDatabase db = AppComponent.getInstance().databaseHelper.getDatabase();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(column, Integer.valueOf(value ? 1 : 0));
        try {
            // service must be non-null, since its id picks the row together with the cid.
            db.update("newspapers", values, "cid=? AND service_id=?", new String[]{cid, String.valueOf(service.serviceId)});
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
    }

    /** Writes the titles with their categories and countries (inside the caller's transaction). */
    public final void insertNewspapers(SQLiteDatabase db, List<Publication> newspapers) {
        // The InsertHelper for category links is prepared once for the whole list, and its column
        // indexes are looked up first and passed to the category dao for every insert.
        DatabaseUtils.InsertHelper nc = new DatabaseUtils.InsertHelper(db, "newspapers_to_categories");
        int colServiceId = nc.getColumnIndex("newspaper_service_id");
        int colCid = nc.getColumnIndex("newspaper_cid");
        int colCatName = nc.getColumnIndex("category_name");
        int colOrder = nc.getColumnIndex("newspaper_order");
        try {
            for (Publication p : newspapers) {
                ContentValues v = new ContentValues();
                v.put("service_id", Long.valueOf(p.serviceId));
                v.put("cid", p.cid);
                v.put("title", p.title);
                v.put("parent_cid", p.parentCid);
                v.put("supplement_name", p.supplementName);
                v.put("schedule", p.schedule);
                // The ordinal stored here is what read clamps back into a kind.
                v.put("type", Integer.valueOf(p.kind.ordinal()));
                v.put("country_iso_code", p.countryIsoCode);
                v.put("language", p.language);
                v.put("language_iso_code", p.languageIsoCode);
                // Boolean values are stored by SQLite as 1 and 0, which matches read's == 1
                // checks.
                v.put("is_free", Boolean.valueOf(p.free));
                v.put("is_favorite", Boolean.valueOf(p.favorite));
                v.put("subscribed", Boolean.valueOf(p.subscribed));
                v.put("enable_smart", Boolean.valueOf(p.enableSmart));
                v.put("rate", Integer.valueOf(p.rate));
                v.put("media", p.media);
                v.put("is_right_to_left", Boolean.valueOf(p.rightToLeft));
                v.put("image_background_color", Integer.valueOf(p.imageBackgroundColor));
                v.put("regional_parent_cid", p.regionalParentCid);
                v.put("slug", p.slug);
                v.put("preview_width", Integer.valueOf(p.previewWidth));
                v.put("preview_height", Integer.valueOf(p.previewHeight));
                v.put("title_is_featured", Boolean.valueOf(p.featured));
                v.put("featured_order_num", p.featuredPosition);
                // A missing date is stored as NULL, which read turns back into null.
                v.put("date_activated", p.activatedDate != null ? Long.valueOf(p.activatedDate.getTime()) : null);
                v.put("date_latest", p.latestDate != null ? Long.valueOf(p.latestDate.getTime()) : null);
                v.put("issue_version", Integer.valueOf(p.issueVersion));
                v.put("layout_version", Integer.valueOf(p.layoutVersion));
                v.put("expunge_version", p.expungeVersion);
                v.put("radio_disabled", Integer.valueOf(p.radioDisabled));
                v.put("sort_order", Integer.valueOf(p.order));
                v.put("is_language_supported", Boolean.valueOf(p.languageSupported));
                // db.insert returns -1 on failure instead of throwing, so one failed row does not
                // stop the loop.
                db.insert("newspapers", null, v);
                if (p.categories != null) {
                    for (Category category : p.categories) {
                        categories.insertRecursive(nc, colServiceId, colCid, colCatName, colOrder, p, category);
                    }
                }
                if (p.countries != null) {
                    for (Country country : p.countries) {
                        ContentValues cv = new ContentValues();
                        cv.put("newspaper_service_id", Long.valueOf(p.serviceId));
                        cv.put("newspaper_cid", p.cid);
                        cv.put("country_iso_code", country.isoCode);
                        db.insert("newspapers_to_countries", null, cv);
                    }
                }
            }
        } finally {
            // The helper is closed in finally even when an insert throws; no transaction is opened
            // here.
            nc.close();
        }
    }

    public final void deleteByServiceId(SQLiteDatabase db, Long serviceId) {
        String[] args = {String.valueOf(serviceId)};
        // All three tables are cleared for the service, so no link rows are left behind for titles
        // that were removed.
        db.delete("newspapers", "service_id=?", args);
        db.delete("newspapers_to_categories", "newspaper_service_id=?", args);
        db.delete("newspapers_to_countries", "newspaper_service_id=?", args);
    }

    /** The countries of the titles the filter matches. */
    public final List<Country> getCountries(NewspaperFilter filter) {
        List<String> args = new ArrayList<>();
        // Joins each title to its country row by ISO code and counts distinct titles per country.
        // All filter conditions from buildWhere apply, the country condition included.
        String sql = "SELECT C.service_id, C.name, C.iso_code, count(DISTINCT newspapers.cid) FROM countries C"
            + " JOIN newspapers ON newspapers.country_iso_code = C.iso_code WHERE " + buildWhere(filter, args)
            + " GROUP BY C.iso_code ORDER BY C.name";
        List<Country> result = new ArrayList<>();
        Cursor cursor = SqlQueries.rawQuery(sql, args.toArray(new String[0]));
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Country country = new Country(cursor.getLong(0), cursor.getString(1), cursor.getString(2));
                    // The number of the filter's titles from the country, shown beside it in the filter panel.
                    country.count = cursor.getInt(3);
                    result.add(country);
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /** The languages of the titles the filter matches. */
    public final List<Language> getLanguages(NewspaperFilter filter) {
        List<String> args = new ArrayList<>();
        // Titles with no language ISO code are left out, and each code gives one row.
        String sql = "SELECT newspapers.language, newspapers.language_iso_code FROM newspapers WHERE " + buildWhere(filter, args)
            + " AND newspapers.language_iso_code IS NOT NULL GROUP BY newspapers.language_iso_code ORDER BY newspapers.language";
        List<Language> result = new ArrayList<>();
        Cursor cursor = SqlQueries.rawQuery(sql, args.toArray(new String[0]));
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    result.add(new Language(cursor.getString(0), cursor.getString(1)));
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * The categories of the titles the filter matches, or (regions) the region tree under the
     * filter's country; featured ones are those that name a group of titles.
     */
    public final List<Category> getCategories(NewspaperFilter filter, boolean regions, boolean featured) {
        List<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT DISTINCT C.id, C.name, C.display_name, C.slug, C.category_order FROM categories C WHERE ");
        if (regions) {
            // Regions are categories of the filter's services whose parent_name matches the
            // country code ignoring case; with no country, the empty string is bound.
            sql.append(buildServiceClause(serviceIds(filter), "C.service_id")).append(" AND C.parent_name=? COLLATE NOCASE");
            args.add(filter.country != null ? filter.country.isoCode : "");
        } else {
            // Otherwise a category is kept when at least one title linked to it in the same
            // service passes the whole filter.
            sql.append("EXISTS(SELECT 1 FROM newspapers_to_categories NC INNER JOIN newspapers ON newspapers.cid=NC.newspaper_cid"
                + " AND newspapers.service_id=NC.newspaper_service_id WHERE NC.category_name=C.name AND NC.newspaper_service_id=C.service_id AND ")
                .append(buildWhere(filter, args)).append(')');
        }
        if (featured) {
            // Featured keeps only the categories whose name is also a group of the same service.
            sql.append(" AND C.name IN (SELECT G.name FROM newspaper_group G WHERE G.service_id=C.service_id)");
        }
        // Ordered by category_order, with ties broken by display name.
        sql.append(" ORDER BY C.category_order, C.display_name");
        List<Category> result = new ArrayList<>();
        Cursor cursor = SqlQueries.rawQuery(sql.toString(), args.toArray(new String[0]));
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // The category is built from id and name; the remaining fields are set one by
                    // one after it.
                    Category category = new Category(cursor.getString(0), cursor.getString(1));
                    category.displayName = cursor.getString(2);
                    category.slug = cursor.getString(3);
                    category.order = cursor.getInt(4);
                    result.add(category);
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }
}
