/*
 * Keeps one service's catalogue cached in the local SQLite database and refreshes it from the
 * network. Construction calls refreshIfStale, which uses stored timestamps and the stored language
 * to choose between a full update (startUpdate), a lighter reload of latest issue dates
 * (loadIssues), or nothing. Volatile flags coordinate the paths: updating blocks a second update
 * and makes clearData defer, loading stops overlapping issue loads until saveIssues clears it, and
 * clearing stops requestUpdate and scheduleRetry. Subscriptions are held in one
 * CompositeDisposable that clearData disposes. saveIssues writes issue dates back in committed
 * batches and announces them on the event bus.
 */
package com.evsanor.pressreader.android.core.catalog;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;


import app.analytics.ReadingCallbacks;
import app.auth.DataMapper;
import app.ixnotor.ui.ResultHandler;
import app.bus.EventBus;
import app.catalog3.CallbackDispatcher;
import app.catalog3.LatestIssuesHandler;
import app.catalog3.Publication;
import app.catalog3.RefreshTask;
import app.catalog3.TaskDispatcher;
import app.catalog3.TitleParseMapper;
import app.catalog3.TitlesFetchTask;
import app.catalog3.TitlesRepository;
import app.catalog3.UserBundleLoader;
import app.core.NetworkUtils;
import app.database2.CategoryTable;
import app.database2.CountryTable;
import app.database2.IssueRepository;
import app.database2.NewspaperGroupDao;
import app.database2.NewspaperSupplementTable;
import app.database2.RecentOrdersTable;
import app.database2.SqlQueries;
import app.di3.AppComponent;
import app.dispatch2.IssuesLoadedHandler;
import events.UpdateEvent;
import app.hotspot.HotspotManager;
import app.issues.IssuesZipper;
import app.newspapers.NewspaperBundleDbAdapter;
import app.registration.EventHandler;
import app.service2.CatalogResponseMapper;
import app.service2.IssueInfoLoader;
import app.updates.ZipMapper;
import app.util.DeviceUtils;
import app.zip.TitlesZipper;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackAdapter;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;


import kotlin.jvm.internal.Intrinsics;

import subscriptions.SubscriptionManager;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

public final class CatalogUpdater {
    public final Service service;
    /**
     * Null means not yet known; isCatalogEmpty computes and caches it, and clearData sets it to
     * true after a successful wipe.
     */
    public Boolean noIssuesCached;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set by loadIssues and cleared by saveIssues; while it is set, loadIssues returns an empty
     * list instead of starting another load.
     */
    public volatile boolean loading;
    /**
     * Set by startUpdate before the chain is built; while it is set, startUpdate returns early,
     * requestUpdate polls, and clearData only marks updatePending.
     */
    public volatile boolean updating;
    /**
     * Set by clearData and not reset anywhere here, so after a clear requestUpdate and
     * scheduleRetry do nothing.
     */
    public boolean clearing;
    public volatile boolean updatePending;

    /**
     * Building an instance can start network work at once, because the staleness check runs in the
     * constructor.
     */
    public CatalogUpdater(Service service) {
        this.service = service;
        refreshIfStale(false);
    }

    /**
     * Deletes this service's rows from seven tables in the database it is given; it opens no
     * transaction of its own, so atomicity is left to the caller.
     */
    public final void initDatabase(SQLiteDatabase sqLiteDatabase) {
        AppComponent.getInstance().getAccount().deleteByServiceId(sqLiteDatabase, Long.valueOf(this.service.serviceId));
        AppComponent.getInstance().getUserSession().deleteByServiceId(sqLiteDatabase, Long.valueOf(this.service.serviceId));
        AppComponent.getInstance().getSubscriptions().deleteByServiceId(sqLiteDatabase, Long.valueOf(this.service.serviceId));
        NewspaperGroupDao.deleteByServiceId(sqLiteDatabase, this.service.serviceId);
        CountryTable.deleteByServiceId(sqLiteDatabase, this.service.serviceId);
        NewspaperSupplementTable.deleteByServiceId(sqLiteDatabase, this.service.serviceId);
        CategoryTable.deleteByServiceId(sqLiteDatabase, this.service.serviceId);
    }

    public final void clearData() {
        // If an update is still marked running, it is left to finish and the clear is
        // deferred through updatePending instead of deleting under it.
        if (this.updating) {
            this.updatePending = true;
            return;
        }
        // Otherwise work in flight is cancelled first.
        this.disposables.dispose();
        // Set before any delete, so a requestUpdate or scheduled retry arriving during the wipe is
        // ignored.
        this.clearing = true;
        this.updatePending = false;
        // With no database the deletes are skipped, but the catalogue timestamp below is still
        // removed.
        SQLiteDatabase sQLiteDatabaseH = AppComponent.getInstance().downloadManager.getDatabase();
        if (sQLiteDatabaseH != null) {
            try {
                try {
                    // All deletes share one transaction; an exception at any step is logged and
                    // the finally block ends the transaction without it being marked successful,
                    // so earlier deletes roll back.
                    sQLiteDatabaseH.beginTransaction();
                    AppComponent.getInstance().getSubscriptions().deleteByServiceId(sQLiteDatabaseH, Long.valueOf(this.service.serviceId));
                    AppComponent.getInstance().getAccount().deleteByServiceId(sQLiteDatabaseH, Long.valueOf(this.service.serviceId));
                    CountryTable.deleteByServiceId(sQLiteDatabaseH, this.service.serviceId);
                    NewspaperSupplementTable.deleteByServiceId(sQLiteDatabaseH, this.service.serviceId);
                    CategoryTable.deleteByServiceId(sQLiteDatabaseH, this.service.serviceId);
                    sQLiteDatabaseH.delete("bundles", "service_id=?", new String[]{String.valueOf(this.service.serviceId)});
                    NewspaperBundleDbAdapter.deleteByServiceId(sQLiteDatabaseH, this.service.serviceId);
                    NewspaperGroupDao.deleteByServiceId(sQLiteDatabaseH, this.service.serviceId);
                    AppComponent.getInstance().getUserSession().deleteByServiceId(sQLiteDatabaseH, Long.valueOf(this.service.serviceId));
                    final long j = this.service.serviceId;
                    // A failure here is caught and logged on its own, so the remaining deletes and
                    // the commit still go ahead.
                    try {
                        sQLiteDatabaseH.delete("newspapers_latest_date", "service_id=?", new String[]{String.valueOf(j)});
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                    }
                    RecentOrdersTable.deleteByServiceId(sQLiteDatabaseH, this.service.serviceId);
                    sQLiteDatabaseH.setTransactionSuccessful();
                    // Listeners are notified and the catalogue is marked empty only after the
                    // transaction is marked successful.
                    AppComponent.getInstance().downloadManager.notifyDataChanged();
                    this.noIssuesCached = true;
                } catch (Exception e2) {
                    timber.log.Timber.tag("Catalog");
                    timber.log.Timber.e(e2);
                }
            } finally {
                sQLiteDatabaseH.endTransaction();
            }
        }
        // With the timestamp gone, the next refreshIfStale reads 0 and treats the catalogue as
        // stale.
        AppComponent.getInstance().getUser().preferences.edit().remove("CatalogUpdateDate_" + this.service.serviceId).apply();
    }

    /**
     * Tries the three-letter code first, then the two-letter language, then the full locale
     * string; for an English locale the result is "eng". A lookup that throws is treated as empty.
     */
    public final String getLanguageCode() {
        String iso3Language;
        try {
            iso3Language = Locale.getDefault().getISO3Language();
        } catch (Throwable e) {
            timber.log.Timber.e(e);
            iso3Language = "";
        }
        if (TextUtils.isEmpty(iso3Language)) {
            iso3Language = Locale.getDefault().getLanguage();
        }
        return TextUtils.isEmpty(iso3Language) ? Locale.getDefault().toString() : iso3Language;
    }

    /**
     * The EXISTS query yields 1 when any newspaper row exists for the service, so the flag becomes
     * true only when it yields something else; a null cursor or no row leaves it false (not
     * empty). The answer is cached until clearData replaces it.
     */
    public final boolean isCatalogEmpty() {
        if (this.noIssuesCached == null) {
            IssueRepository repository = AppComponent.getInstance().getSubscriptions();
            Long serviceId = Long.valueOf(this.service.serviceId);
            Objects.requireNonNull(repository);
            Cursor cursorRawQuery = SqlQueries.rawQuery("SELECT EXISTS(SELECT 1 FROM newspapers WHERE " + IssueRepository.serviceIdClause(serviceId) + " LIMIT 1)", null);
            boolean z = false;
            if (cursorRawQuery != null) {
                try {
                    if (cursorRawQuery.moveToNext()) {
                        z = cursorRawQuery.getLong(0) != 1;
                    }
                } finally {
                    cursorRawQuery.close();
                }
            }
            this.noIssuesCached = Boolean.valueOf(z);
        }
        return this.noIssuesCached.booleanValue();
    }

    /**
     * While an update runs, this re-posts itself on the main thread every 100 ms and starts the
     * update once updating is false; during a clear it gives up.
     */
    public final void requestUpdate() {
        if (this.clearing) {
            return;
        }
        if (this.updating) {
            DeviceUtils.mainHandler().postDelayed(this::requestUpdate, 100L);
        } else {
            startUpdate();
        }
    }

    /**
     * Without a connection nothing is started and a retry is queued for 60 seconds later.
     */
    public final void startUpdate() {
        if (this.updating) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            scheduleRetry();
            return;
        }
        this.updating = true;
        TitlesRepository titlesRepository = new TitlesRepository(this);
        LinkedList linkedList = new LinkedList();
        HashMap map = new HashMap();
        HashMap map2 = new HashMap();
        HashMap map3 = new HashMap();
        HashMap map4 = new HashMap(20);
        ArrayList arrayList = new ArrayList();
        TitlesFetchTask titlesFetchTask = new TitlesFetchTask(titlesRepository);
        // Titles are fetched on the io scheduler and handled on the computation scheduler.
        Single singleU = Single.fromCallable(titlesFetchTask).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
        // The parser is given the repository together with the empty maps and lists created above,
        // which it shares for the whole update.
        TitleParseMapper titleParseMapper = new TitleParseMapper(titlesRepository, map4, map2, arrayList, map, map3, linkedList);
        // Parsed titles are combined with the current subscriptions; if either source fails, the
        // zipped Single fails.
        Single singleI = Single.zip(singleU.flatMap(titleParseMapper), SubscriptionManager.observeSubscriptions(), TitlesZipper.INSTANCE);
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 0);
        Single singleU2 = singleI.flatMap(callbackDispatcher).observeOn(Schedulers.computation());
        // Offline services pass the result through DataMapper alone, while online services also
        // wait for loadIssues and merge both results with ZipMapper.
        if (this.service.offline) {
            DataMapper dataMapper = new DataMapper(this, 1);
            singleU2 = singleU2.flatMap(dataMapper);
        } else {
            ZipMapper zipMapper = new ZipMapper(this, 2);
            singleU2 = Single.zip(singleU2, loadIssues(), zipMapper);
        }
        // ResultHandler receives success and ReadingCallbacks receives errors; the observer is
        // added to disposables so clearData can cancel it.
        ConsumerSingleObserver observer = new ConsumerSingleObserver(new ResultHandler(this, 3), new ReadingCallbacks(this, 1));
        singleU2.subscribe(observer);
        this.disposables.add(observer);
    }

    public final void reload() {
        refreshIfStale(true);
    }

    /** The catalogue is loaded again, as reload does. */
    public final void refresh() {
        reload();
    }

    /**
     * The argument forces a refresh; it is also forced when the stored language differs from
     * getLanguageCode, which includes the first run when nothing is stored.
     */
    public final void refreshIfStale(boolean z) {
        SharedPreferences sharedPreferencesB = AppComponent.getInstance().getUser().preferences;
        String language = "CatalogUpdateDate_" + this.service.serviceId;
        String string = "ItemsUpdateDate_" + this.service.serviceId;
        String string2 = "ITEMS_UPDATE_DATE_LANGUAGE_" + this.service.serviceId;
        String languageCode = getLanguageCode();
        if (!languageCode.equals(sharedPreferencesB.getString(string2, ""))) {
            z = true;
        }
        // Forcing clears both timestamps, so the catalogue timestamp read below is 0 and the
        // elapsed time is large enough to count as stale.
        if (z) {
            sharedPreferencesB.edit().remove(language).remove(string).remove(string2).apply();
            AppComponent.getInstance().getUser().preferences.edit().putString(string2, languageCode).apply();
        }
        long j = sharedPreferencesB.getLong(language, 0L);
        long j2 = AppComponent.getInstance().getConfig().catalog.updateInterval;
        if (this.service.offline) {
            // Offline services use a fixed two-minute interval instead of the configured one.
            j2 = 120000;
        }
        boolean z2 = AppComponent.getInstance().getConfig().hotspot.enabled;
        HotspotManager service = AppComponent.getInstance().getService();
        // Nothing happens only when the refresh is not forced and hotspot mode is enabled in
        // config and on the service, with a status expiry (in seconds) still in the future.
        if (z || !z2 || !service.hotzoneEnabled || service.status.expiresAt <= System.currentTimeMillis() / 1000) {
            // Fresh means updated within the interval, and either offline or holding cached
            // issues. For example, with a 24-hour interval, a catalogue updated 10 hours ago
            // counts as fresh, and if the issue dates were saved 2 hours ago they are reloaded
            // because that exceeds one hour. Math.abs lets a clock moved backwards count by
            // distance.
            if (Math.abs(System.currentTimeMillis() - j) < j2 && (this.service.offline || !isCatalogEmpty())) {
                long j3 = sharedPreferencesB.getLong(string, 0L);
                if (Math.abs(System.currentTimeMillis() - j3) >= 3600000) {
                    this.disposables.add(loadIssues().observeOn(Schedulers.computation()).subscribe(new IssuesLoadedHandler(this, 2), new EventHandler(this, 2)));
                    return;
                } else {
                    return;
                }
            }
            // Reached when stale or when the catalogue is empty, so an empty online catalogue
            // always gets a full update.
            startUpdate();
        }
    }

    public final Single<List<Publication>> loadIssues() {
        // A caller arriving during a load gets an empty list at once, not the pending result.
        if (this.loading) {
            return Single.just(new ArrayList());
        }
        this.loading = true;
        if (this.service.offline) {
            Single singleR = Single.fromCallable(new UserBundleLoader(this, 0));
            io.reactivex.Scheduler schedulerB = Schedulers.computation();
            // Offline services load from the user bundle on the computation scheduler; online
            // services fetch latest issues starting from an empty list.
            return singleR.subscribeOn(schedulerB).observeOn(schedulerB).flatMap(new TaskDispatcher(this, 0));
        }
        return fetchLatestIssues(new ArrayList());
    }

    public final void saveIssues(List<Publication> list) {
        // Cleared first, even for an empty list, so the next loadIssues can run; an empty list
        // writes no timestamp and posts no event.
        this.loading = false;
        if (!list.isEmpty()) {
            AppComponent.getInstance().getUser().preferences.edit().putLong("ItemsUpdateDate_" + this.service.serviceId, new Date().getTime()).apply();
            IssueRepository repository = AppComponent.getInstance().getSubscriptions();
            Long serviceId = Long.valueOf(this.service.serviceId);
            Objects.requireNonNull(repository);
            if (!list.isEmpty()) {
                SQLiteDatabase database = AppComponent.getInstance().downloadManager.getDatabase();
                if (database != null) {
                    try {
                        database.beginTransaction();
                        ContentValues values = new ContentValues();
                        Iterator<Publication> iterator = list.iterator();
                        batches:
                        while (true) {
                            int count = 0;
                            while (iterator.hasNext()) {
                                Publication publication = iterator.next();
                                Date issueDate = publication.issueDate;
                                // Publications missing either date are skipped and do not count
                                // toward a batch.
                                if (issueDate != null && publication.expiryDate != null) {
                                    // The same ContentValues object is reused, but all eight keys
                                    // are overwritten for each row, so no value from an earlier
                                    // publication is carried over.
                                    values.put("date_latest", Long.valueOf(issueDate.getTime()));
                                    values.put("date_activated", Long.valueOf(publication.expiryDate.getTime()));
                                    values.put("expunge_version", publication.expungeVersion);
                                    values.put("layout_version", Integer.valueOf(publication.layoutVersion));
                                    values.put("radio_disabled", Integer.valueOf(publication.radioDisabled));
                                    values.put("issue_version", Integer.valueOf(publication.issueVersion));
                                    values.put("preview_width", Integer.valueOf(publication.previewWidth));
                                    values.put("preview_height", Integer.valueOf(publication.previewHeight));
                                    // Only existing rows matching the cid and service are updated;
                                    // a publication with no matching row is not inserted.
                                    database.update("newspapers", values, "cid=? AND service_id=?",
                                            new String[]{publication.cid, String.valueOf(serviceId)});
                                    // Commit in batches of 500 rows with a short pause between them.
                                    if (++count >= 500) {
                                        database.setTransactionSuccessful();
                                        database.endTransaction();
                                        Thread.sleep(100L);
                                        database.beginTransaction();
                                        continue batches;
                                    }
                                }
                            }
                            database.setTransactionSuccessful();
                            break;
                        }
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                    } finally {
                        database.endTransaction();
                    }
                }
            }
            // Posted for any non-empty list, even when the database was null or the write failed.
            EventBus.DEFAULT.post(new UpdateEvent(this, list));
        }
    }

    public final void scheduleRetry() {
        if (!this.clearing) {
            // Queued on the main thread one minute ahead, unless a clear has begun.
            DeviceUtils.mainHandler().postDelayed(new RefreshTask(this, 0), 60000L);
        }
    }

    /**
     * Local issue info, loaded on the io scheduler and passed through LatestIssuesHandler, is
     * zipped with the server's latest-read-issues response, mapped by CatalogResponseMapper and
     * CallbackAdapter; IssuesZipper merges them, and a failure of either side fails the result.
     */
    public final Single<List<Publication>> fetchLatestIssues(List<Publication> list) {
        Service svc = this.service;
        Single singleU = Single.fromCallable(new IssueInfoLoader(list, svc)).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).flatMap(LatestIssuesHandler.INSTANCE);
        Intrinsics.checkNotNullParameter(svc, "service");
        return Single.zip(singleU, new RestRequest(svc, "user/getlatestreadissues").get().observeOn(Schedulers.computation()).map(new CatalogResponseMapper(svc, 0)).map(new CallbackAdapter(svc, 0)), IssuesZipper.INSTANCE);
    }
}
