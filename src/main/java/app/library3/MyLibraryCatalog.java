/*
 * Keeps the library's issue items in an in-memory list that is loaded lazily from the
 * my_library_items table and kept in step with the server's get-messages responses. getItems loads
 * the list on first use and then queues a background pass of removeInvalidItems and
 * removeStaleStats. Lookups read the list under the shared read lock, while addItem, removeItem
 * and the sync merge take the write lock and then post CatalogChangedEvent. syncMessagesWithServer
 * sends unreported open stats and parses message entries through SAX listeners. It then merges new
 * and updated items by a 12-character issue id prefix, hands the collected entries to SyncTask and
 * prunes the list.
 */
package app.library3;

import android.database.Cursor;
import android.sax.Element;
import android.text.TextUtils;

import app.auth.DateListener;
import app.auth.DateTextListener;
import app.auth.DelayTextListener;
import app.auth.ElementTextSetter;
import app.auth.FlagTextListener;
import app.auth.HolderTextListener;
import app.auth.ItemValueListener;
import app.auth.ParsedItemListener;
import app.auth.ServiceTextListener;
import app.auth.TextFieldListener;
import app.auth.XmlFlagSetter;
import app.auth.XmlFlagSetterAlt;
import app.auth.XmlTextSetter;

import ads.AdBag;

import app.catalog.Bounds;
import app.catalog.ElementTextListener;
import app.catalog.FieldTextListener;
import app.catalog.IssuePage;
import app.catalog.ItemTextListener;
import app.catalog.PathTextListener;

import app.catalog3.Publication;
import app.catalog3.Publication.PublicationKind;
import app.catalog3.ResultConsumer;

import app.core.ClickFlag;
import app.core.ServiceRepository;
import app.core.TaskExecutor;

import app.database2.SqlQueries;

import app.document.LibraryDocument;

import app.download3.BookItem;

import app.bus.EventBus;

import dates.DateFormats;

import app.library2.ItemSortComparator;

import app.mylibrary.MyLibraryItemDbAdapter;
import app.mylibrary.MyLibraryStatsDbAdapter;

import app.service2.AdRequests;
import app.service2.ServerRequest;
import app.util.ExpiryHelper;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.layout.expunges.ExpungeTextListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.di3.AppComponent;

public final class MyLibraryCatalog {
    /**
     * Static, so every catalog instance shares one lock over its items list; lookups take the read
     * side and list edits take the write side. getItems also uses this object's own monitor for
     * its lazy load, which is separate from both lock sides.
     */
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * The same object as lock, so locking through either name blocks the other.
     */
    public static final ReentrantReadWriteLock itemsLock = lock;
    /**
     * Set by refreshAsync before it starts, so a second call returns at once; refreshAsync clears
     * it itself only when there are no services to refresh.
     */
    public static volatile boolean syncing;
    /**
     * Null until loadFromDatabase succeeds, so callers should reach it through getItems or
     * copyItems rather than directly.
     */
    public ArrayList items;
    /**
     * Builds the eight-digit year, month, day suffix for findByIdAndDate; SimpleDateFormat keeps
     * mutable state, so that method formats while holding this object's monitor.
     */
    public final SimpleDateFormat dateKeyFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    /**
     * Supplies the service list when refreshAsync is called with fromRepository set.
     */
    public ServiceRepository source;

    public MyLibraryCatalog(ServiceRepository repository) {
        this.source = repository;
    }

    /**
     * Deletes stats rows that are already reported (reported=1) whose issue id no longer belongs
     * to any catalog item. The current ids come from a copyItems snapshot, so no lock is held
     * while the database is read. For example, with items A and B and reported rows for A and C,
     * only the stats for C are deleted.
     */
    public static void removeStaleStats(MyLibraryCatalog catalog) {
        Objects.requireNonNull(catalog);
        HashSet hashSet = new HashSet();
        Iterator it = ((ArrayList) catalog.copyItems()).iterator();
        while (it.hasNext()) {
            hashSet.add(((IssueItem) it.next()).getIssueId());
        }
        ArrayList arrayList = new ArrayList();
        String[] strArr = {"issue_id", "open_time"};
        Cursor query = SqlQueries.query(AppComponent.getInstance().downloadManager.getLibrary(), "my_library_stats", strArr, "reported=1", null, null);
        if (query != null) {
            try {
                int columnIndex = query.getColumnIndex("issue_id");
                while (query.moveToNext()) {
                    arrayList.add(query.getString(columnIndex));
                }
            } catch (Exception e) {
                // A failed read is only logged; the cursor is still closed below, and the ids
                // gathered before the failure are still checked.
                timber.log.Timber.e(e);
            } catch (Throwable th) {
                query.close();
                throw th;
            }
            query.close();
        }
        // The comparison is exact and case-sensitive, and each row id is checked on its own, so an
        // id listed twice is deleted twice.
        Iterator it3 = arrayList.iterator();
        while (it3.hasNext()) {
            String issueId = (String) it3.next();
            if (!hashSet.contains(issueId)) {
                MyLibraryStatsDbAdapter.deleteStats(issueId);
            }
        }
    }

    /**
     * Runs four pruning passes over the given list, calling deleteIssue on each victim and
     * removing it from that list. Callers in this file pass a copy of getItems, so the removals
     * here do not edit this.items directly. Each pass iterates a fresh copy so that
     * arrayList.remove cannot break the iteration. A single CatalogChangedEvent is posted at the
     * end if any pass removed something. An empty list returns at once with no event.
     */
    public static void removeInvalidItems(List<IssueItem> arrayList) {
        boolean changed;
        if (!arrayList.isEmpty()) {
            long currentTimeMillis = System.currentTimeMillis();
            String string = AppComponent.getInstance().appContext.getString(R.string.purchase_advice_expiration_period);
            // Period in days read from the purchase_advice_expiration_period resource, with 14
            // passed as the fallback.
            int intOrDefault = DateFormats.parseIntOrDefault(string, 14);
            // When set, this stops only the first two passes; the owned-copy pass and the
            // per-title limit still run.
            boolean cleanupDisabled = AppComponent.getInstance().getConfig().library.cleanupDisabled;
            changed = false;
            // First pass, which covers only non-bookmarked items with isDeleted set; isDeleted is
            // loaded from the advice column. Such an item expires when publicationDate has passed,
            // or when it has a firstOpenDate and the period has run out.
            for (IssueItem item : new ArrayList<IssueItem>(arrayList)) {
                if (!item.isBookmarked && item.isDeleted && !cleanupDisabled) {
                    Date date = item.publicationDate;
                    boolean expired = date != null && date.getTime() < currentTimeMillis;
                    // advised issues also expire a configured number of days after the issue date
                    if (!expired && item.firstOpenDate != null && ((long) intOrDefault) * 86400000 + item.getIssueDate().getTime() < currentTimeMillis) {
                        expired = true;
                    }
                    if (expired) {
                        item.deleteIssue();
                        arrayList.remove(item);
                        changed = true;
                    }
                }
            }
            // Second pass over time-limited items; unlike the first pass, it reads publicationDate
            // without a null check.
            for (IssueItem timedItem : new ArrayList<>(arrayList)) {
                if (timedItem.isTimeLimited() && !cleanupDisabled) {
                    // Asked again for each time-limited item; when it returns true, every
                    // time-limited item checked is deleted, whatever its own date.
                    boolean clockAhead = ExpiryHelper.isTimeInFuture(AppComponent.getInstance().appContext);
                    boolean expired = timedItem.publicationDate.getTime() < currentTimeMillis;
                    if (clockAhead || expired) {
                        String str = "Deleting item because of clock: " + clockAhead + " expiration: " + expired;
                        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                        logger.tag("MyLibraryCatalog");
                        logger.i(str);
                        timedItem.deleteIssue();
                        arrayList.remove(timedItem);
                        changed = true;
                    }
                }
            }
            // Collects the cids that still have at least one item with isDeleted clear that is not
            // excludedFromLimit.
            HashSet hashSet = new HashSet();
            for (IssueItem ownedItem : new ArrayList<>(arrayList)) {
                if (!ownedItem.isDeleted && !ownedItem.excludedFromLimit) {
                    hashSet.add(ownedItem.getCid());
                }
            }
            // Third pass: a non-bookmarked item with isDeleted set is dropped when its cid appears
            // in that set. For example, cid X holding one regular item and one such item loses the
            // second.
            for (IssueItem advisedItem : new ArrayList<IssueItem>(arrayList)) {
                if (!advisedItem.isBookmarked && advisedItem.isDeleted && hashSet.contains(advisedItem.getCid())) {
                    advisedItem.deleteIssue();
                    arrayList.remove(advisedItem);
                    changed = true;
                }
            }
            if (!arrayList.isEmpty()) {
                // A limit of zero or less turns the per-title cap off.
                int c = AppComponent.getInstance().getUser().getIssuesLimit();
                if (c > 0) {
                    // keep at most c issues per title
                    Hashtable hashtable = new Hashtable();
                    ArrayList arrayList2 = new ArrayList(arrayList);
                    // Sorting a copy decides which items survive: for each cid, the first c
                    // eligible items in comparator order are kept. Bookmarked, isDeleted and
                    // excluded items are neither counted nor removed. With c = 2 and three
                    // eligible items for one cid, the third in sort order is deleted.
                    Collections.sort(arrayList2, new ItemSortComparator());
                    Iterator it4 = arrayList2.iterator();
                    while (it4.hasNext()) {
                        IssueItem sortedItem = (IssueItem) it4.next();
                        if (!sortedItem.isBookmarked && !sortedItem.isDeleted && !sortedItem.excludedFromLimit) {
                            ArrayList arrayList3 = (ArrayList) hashtable.get(sortedItem.getCid());
                            if (arrayList3 == null) {
                                arrayList3 = new ArrayList();
                                hashtable.put(sortedItem.getCid(), arrayList3);
                            }
                            if (arrayList3.size() < c) {
                                arrayList3.add(sortedItem);
                            } else {
                                sortedItem.deleteIssue();
                                arrayList.remove(sortedItem);
                                changed = true;
                            }
                        }
                    }
                }
            }
            if (changed) {
                EventBus.INSTANCE.post(new CatalogChangedEvent());
            }
        }
    }

    /**
     * Appends under the write lock and posts the event after unlocking, so listeners never run
     * while the lock is held. If the list has not been loaded yet, the item is dropped, but the
     * event is still posted.
     */
    public final void addItem(IssueItem item) {
        lock.writeLock().lock();
        try {
            if (this.items != null) {
                this.items.add(item);
            }
        } catch (Throwable th) {
            // The manual unlock in the catch, paired with the one after the block, releases the
            // lock exactly once on both paths.
            lock.writeLock().unlock();
            throw th;
        }
        lock.writeLock().unlock();
        EventBus.INSTANCE.post(new CatalogChangedEvent());
    }

    /**
     * Same as removeItem.
     */
    public final void remove(IssueItem item) {
        removeItem(item);
    }

    /**
     * Removes the item under the write lock, using ArrayList.remove, which matches by equals and
     * removes only the first match. The change event is posted whether or not anything was
     * removed.
     */
    public final void removeItem(IssueItem item) {
        lock.writeLock().lock();
        try {
            if (this.items != null) {
                this.items.remove(item);
            }
        } catch (Throwable th) {
            lock.writeLock().unlock();
            throw th;
        }
        lock.writeLock().unlock();
        EventBus.INSTANCE.post(new CatalogChangedEvent());
    }

    /**
     * Returns an independent list under the read lock, so callers can iterate while the catalog
     * changes. The items themselves are shared, not copied. The result is empty when the list
     * could not be loaded. The first call can trigger the database load while the read lock is
     * held.
     */
    public final ArrayList<IssueItem> copyItems() {
        ArrayList arrayList;
        MyLibraryCatalog.lock.readLock().lock();
        try {
            List items = getItems();
            if (items == null) {
                items = new ArrayList(0);
            }
            arrayList = new ArrayList(items);
            MyLibraryCatalog.lock.readLock().unlock();
        } catch (Throwable th) {
            MyLibraryCatalog.lock.readLock().unlock();
            throw th;
        }
        return arrayList;
    }

    /**
     * Linear scan of a snapshot, skipping null entries; returns the first item with a matching
     * rowId, or null.
     */
    public final IssueItem findByRowId(long rowId) {
        Iterator it = ((ArrayList) copyItems()).iterator();
        while (it.hasNext()) {
            IssueItem item = (IssueItem) it.next();
            if (item != null && item.rowId == rowId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Scans the live list under the read lock and returns the first case-insensitive match. A null
     * argument matches nothing, because equalsIgnoreCase returns false for null.
     */
    public final IssueItem findByIdIgnoreCase(String str) {
        lock.readLock().lock();
        try {
            Iterator it = getItems().iterator();
            while (it.hasNext()) {
                IssueItem item = (IssueItem) it.next();
                if (item.getIssueId().equalsIgnoreCase(str)) {
                    return item;
                }
            }
            return null;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Case-sensitive prefix match, so when several ids share the prefix, list order decides which
     * is returned. The sync merge calls it with the first 12 characters of an incoming id.
     */
    public final IssueItem findByIdPrefix(String str) {
        lock.readLock().lock();
        try {
            Iterator it = getItems().iterator();
            while (it.hasNext()) {
                IssueItem item = (IssueItem) it.next();
                if (item.getIssueId().startsWith(str)) {
                    return item;
                }
            }
            return null;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * A null or empty cid returns an empty list without taking the lock; otherwise the result is a
     * new list of exact, case-sensitive matches.
     */
    public final List<IssueItem> findByCid(String str) {
        ArrayList arrayList = new ArrayList();
        if (TextUtils.isEmpty(str)) {
            return arrayList;
        }
        lock.readLock().lock();
        try {
            Iterator it = ((ArrayList) getItems()).iterator();
            while (it.hasNext()) {
                IssueItem item = (IssueItem) it.next();
                if (item.getCid().equals(str)) {
                    arrayList.add(item);
                }
            }
            return arrayList;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Throwaway result lists with quiet set to false, so a change also calls
     * networkClient.refresh. Both sync methods synchronize on this catalog, so one sync per
     * instance runs at a time; the monitor is reentrant, so this nested call does not block.
     */
    public final synchronized boolean syncWithService(final Service service) {
        return syncMessagesWithServer(service, new ArrayList(), new ArrayList(), false);
    }

    /**
     * Builds and sends one get-messages request and lets the registered listeners fill newItems,
     * updatedItems and the local entry list while parsing. It then merges the results into the
     * catalog and optionally attaches ad bags. If anything changed, it prunes the list and posts
     * events. The return value reflects only whether the request itself succeeded; the merge runs
     * either way, using whatever the listeners collected.
     */
    public final synchronized boolean syncMessagesWithServer(final Service service, final List<IssueItem> newItems, final List<IssueItem> updatedItems, boolean quiet) {
        // One holder passed to the start listener and to every field listener below, so they all
        // work on the same parsed entry.
        ClickFlag current = new ClickFlag();
        // Handed to EntryStartListener; whatever it holds after parsing goes to a SyncTask.
        final ArrayList arrayList = new ArrayList();
        // Maps each generated guid to its issue id, so StatsReportListener can tie the server's
        // open-reports-result entries back to stats rows.
        final HashMap hashMap = new HashMap();
        ServerRequest request = new ServerRequest("get-messages", false);
        StringBuilder sb = new StringBuilder();
        String[] strArr = {"issue_id",  "open_time"};
        // Only rows with reported=0 are sent.
        Cursor query = SqlQueries.query(AppComponent.getInstance().downloadManager.getLibrary(), "my_library_stats", strArr, "reported=0", null, null);
        if (query != null) {
            try {
                // The print-reports block is added only when there are rows, giving a body such as
                // <print-reports><open guid="G" issueid="I" datetime="T" /></print-reports>. The
                // thumbnail-width element is appended in every case.
                if (query.getCount() > 0) {
                    sb.append("<print-reports>");
                    int columnIndex = query.getColumnIndex("issue_id");
                    int columnIndex2 = query.getColumnIndex("open_time");
                    while (query.moveToNext()) {
                        String string = query.getString(columnIndex);
                        String string2 = query.getString(columnIndex2);
                        UUID randomUUID = UUID.randomUUID();
                        hashMap.put(randomUUID, string);
                        sb.append(String.format("<open guid=\"%s\" issueid=\"%s\" datetime=\"%s\" />", new Object[]{randomUUID, string, string2}));
                    }
                    sb.append("</print-reports>");
                }
            } catch (Throwable th) {
                query.close();
                throw th;
            }
        }
        // Normal-path close; the catch above closes the cursor and rethrows on failure.
        if (query != null) {
            query.close();
        }
        sb.append("<thumbnail-width>768</thumbnail-width>");
        request.body = sb.toString();
        request.root.getChild("open-reports-result").getChild("open").setStartElementListener(new StatsReportListener(this, hashMap));
        // Set to the moment just before parsing starts and passed to EntryStartListener.
        final ClickFlag startTime = new ClickFlag();
        startTime.value = System.currentTimeMillis();
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        // Each field of a message element has its own end-text listener writing into current; the
        // second constructor argument is passed through unchanged.
        Element child = request.root.getChild("message");
        child.setStartElementListener(new EntryStartListener(startTime, newItems, current, arrayList, updatedItems, simpleDateFormat, service));
        child.getChild("issue-id").setEndTextElementListener(new XmlTextSetter(current, 1));
        child.getChild("title").setEndTextElementListener(new ItemValueListener(current, 1));
        child.getChild("pages").setEndTextElementListener(new ParsedItemListener(current, 1));
        child.getChild("enable-smart").setEndTextElementListener(new HolderTextListener(current, 1));
        child.getChild("parent-name").setEndTextElementListener(new PendingItemListener(current));
        child.getChild("supplement-name").setEndTextElementListener(new ExpungeTextListener(current, 1));
        child.getChild("parent-cid").setEndTextElementListener(new ParentCidListener(current));
        child.getChild("country").setEndTextElementListener(new TextElementListener2(current, 0));
        child.getChild("language").setEndTextElementListener(new WhitespaceStripListener(current));
        child.getChild("sound-disabled").setEndTextElementListener(new IntParseListener(current));
        child.getChild("smartflow-disabled").setEndTextElementListener(new ElementTextListener(current, 1));
        child.getChild("bookmarks-restricted").setEndTextElementListener(new FieldTextListener(current, 1));
        child.getChild("page-printing-disabled").setEndTextElementListener(new FlagListener(current));
        child.getChild("article-printing-disabled").setEndTextElementListener(new ValueElementListener(current, 0));
        child.getChild("comments-disabled").setEndTextElementListener(new TextValueListener(current, 0));
        child.getChild("article-email-sharing-disabled").setEndTextElementListener(new ItemTextListener(current, 1));
        child.getChild("diggit-disabled").setEndTextElementListener(new PathTextListener(current, 1));
        child.getChild("delicious-disabled").setEndTextElementListener(new IssueDateListener2(current, 0));
        child.getChild("facebook-disabled").setEndTextElementListener(new WidthUrlListener(current, 0));
        child.getChild("twitter-disabled").setEndTextElementListener(new HeightUrlListener(current, 0));
        child.getChild("livejournal-disabled").setEndTextElementListener(new ZoomUrlListener(current, 0));
        child.getChild("wordpress-disabled").setEndTextElementListener(new XmlFlagSetter(current, 1));
        child.getChild("evernote-disabled").setEndTextElementListener(new ServiceTextListener(current, 1));
        child.getChild("instapaper-disabled").setEndTextElementListener(new TextFieldListener(current, 1));
        child.getChild("onenote-disabled").setEndTextElementListener(new DelayTextListener(current, 1));
        child.getChild("translation-disabled").setEndTextElementListener(new ElementTextSetter(current, 1));
        child.getChild("translation-disabled-by-publisher").setEndTextElementListener(new FlagTextListener(current, 1));
        child.getChild("copy-article-disabled").setEndTextElementListener(new DateTextListener(current, 1));
        child.getChild("vote").setEndTextElementListener(new XmlFlagSetterAlt(current, 1));
        child.getChild("get-license-url3").setEndTextElementListener(new UrlBuilderListener(current, service));
        child.getChild("expiration-date").setEndTextElementListener(new DateListener(current, 1));
        boolean success;
        try {
            request.execute(service, null);
            if (!arrayList.isEmpty()) {
                List arrayList2 = new ArrayList(arrayList);
                // A copy is handed over because arrayList is cleared right after this block; the
                // task then runs on commonExecutor.
                TaskExecutor.commonExecutor.execute(new SyncTask(service, arrayList2));
            }
            success = true;
        } catch (Throwable e) {
            timber.log.Timber.e(e);
            success = false;
        }
        arrayList.clear();
        // changed starts true whenever the server returned new items, even if none of them ends up
        // in the catalog.
        boolean changed = !newItems.isEmpty();
        if (changed) {
            Collections.sort(newItems, new ItemSortComparator());
            for (int i = 0; i < newItems.size(); i++) {
                IssueItem item = newItems.get(i);
                // Copies kind, schedule, download rank and background colour from the subscription
                // publication. Rank becomes 1 when the language is supported and 0 otherwise, and
                // colours of zero or below become 0.
                Publication publication = AppComponent.getInstance().getSubscriptions().findPublication(service, item.getCid());
                if (publication != null) {
                    item.publicationKind = publication.kind;
                    item.schedule = publication.schedule;
                    item.downloadRank = publication.languageSupported ? 1 : 0;
                    item.backgroundColor = publication.imageBackgroundColor <= 0 ? 0 : publication.imageBackgroundColor;
                }
                // existing entries are matched by the first 12 characters of the issue id
                IssueItem findByIdPrefix = findByIdPrefix(item.issueId.substring(0, 12));
                if (findByIdPrefix != null) {
                    // Only a matched entry with isDeleted set is replaced. The new item inherits
                    // its row id, timestamp and any positive lastUpdate and lastAccess, rewrites
                    // that database row and takes its place in the list. A match without isDeleted
                    // leaves the catalog untouched.
                    if (findByIdPrefix.isDeleted) {
                        item.rowId = item.fileSize = findByIdPrefix.rowId;
                        item.timestamp = findByIdPrefix.timestamp;
                        long time = findByIdPrefix.lastUpdate;
                        if (time > 0) {
                            item.lastUpdate = time;
                        }
                        time = findByIdPrefix.lastAccess;
                        if (time > 0) {
                            item.lastAccess = time;
                        }
                        MyLibraryItemDbAdapter.updateItem(item);
                        item.deleteCache();
                        // findByIdPrefix has already released its read lock, so taking the write
                        // lock here needs no lock upgrade.
                        lock.writeLock().lock();
                        getItems().remove(findByIdPrefix);
                        getItems().add(item);
                        lock.writeLock().unlock();
                    }
                } else {
                    // No existing entry: the item gets a cache directory and a new database row,
                    // and insertItem's return value becomes its row id.
                    item.chooseCacheDir();
                    item.rowId = item.fileSize = MyLibraryItemDbAdapter.insertItem(item);
                    item.deleteCache();
                    newItems.add(item);
                    lock.writeLock().lock();
                    getItems().add(item);
                    lock.writeLock().unlock();
                }
            }
        }
        // Updated items are matched by the same 12-character prefix; updates with no match are
        // ignored.
        if (!updatedItems.isEmpty()) {
            Collections.sort(updatedItems, new ItemSortComparator());
            for (int i = 0; i < updatedItems.size(); i++) {
                IssueItem updated = updatedItems.get(i);
                IssueItem findByIdPrefix2 = findByIdPrefix(updated.issueId.substring(0, 12));
                if (findByIdPrefix2 != null) {
                    // Same full id: the stored entry is stopped if it is running, its layout file
                    // is deleted and its state bits are cleared. It is then paused unless it is
                    // stale, so its content can be fetched again.
                    if (findByIdPrefix2.getIssueId().equals(updated.getIssueId())) {
                        if (findByIdPrefix2.isRunning()) {
                            findByIdPrefix2.stop();
                        }
                        findByIdPrefix2.getLayoutFile().delete();
                        // clear state bits 8 and 1
                        findByIdPrefix2.flags.set(((findByIdPrefix2.getFlags() & -9) & -2));
                        if (!findByIdPrefix2.isStale()) {
                            findByIdPrefix2.setPaused(true);
                        }
                    } else {
                        // Different id under the same prefix: the new entry keeps positive
                        // timestamps from the old one, the old issue is deleted, and a new row is
                        // inserted and listed.
                        long time = findByIdPrefix2.lastUpdate;
                        if (time > 0) {
                            updated.lastUpdate = time;
                        }
                        time = findByIdPrefix2.lastAccess;
                        if (time > 0) {
                            updated.lastAccess = time;
                        }
                        lock.writeLock().lock();
                        findByIdPrefix2.deleteIssue();
                        updated.rowId = updated.fileSize = MyLibraryItemDbAdapter.insertItem(updated);
                        getItems().add(updated);
                        lock.writeLock().unlock();
                    }
                    // Every matched update counts as a change, whichever branch ran.
                    changed = true;
                }
            }
        }
        // When ads are enabled, this fetches ad bags for the default service and the current items
        // and adds each item to them. All of this happens under the write lock; failures are only
        // logged.
        if (AppComponent.getInstance().getConfig().ads.enabled) {
            lock.writeLock().lock();
            try {
                List bags = AdRequests.fetchAdPlasticBag(AppComponent.getInstance().getSearch().getDefaultService(), getItems());
                Iterator it4 = getItems().iterator();
                while (it4.hasNext()) {
                    IssueItem item = (IssueItem) it4.next();
                    AdBag.addToBag(bags, item);
                }
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
            lock.writeLock().unlock();
        }
        if (changed) {
            // Pruning runs on a copy, so removeInvalidItems does not edit the list directly.
            removeInvalidItems(new ArrayList(getItems()));
            if (!updatedItems.isEmpty()) {
                // MessagesSyncedEvent goes out only when the server sent updates;
                // CatalogChangedEvent follows on any change.
                EventBus.INSTANCE.post(new MessagesSyncedEvent());
            }
            EventBus.INSTANCE.post(new CatalogChangedEvent());
            if (!quiet) {
                AppComponent.getInstance().networkClient.refresh(-1L);
            }
        }
        return success;
    }

    /**
     * Queues the pruning pass and then the stale-stats pass on commonExecutor. Both therefore run
     * after the caller returns, in that order, on a copy of the items.
     */
    public final void runDeferredCleanup() {
        TaskExecutor.commonExecutor.execute(new TaskExecutor.CancellableTask() {
            @Override
            public final void run() {
                List<IssueItem> items = MyLibraryCatalog.this.getItems();
                if (items != null) {
                    MyLibraryCatalog.removeInvalidItems(new ArrayList<IssueItem>(items));
                    MyLibraryCatalog.removeStaleStats(MyLibraryCatalog.this);
                }
            }
        });
    }

    /**
     * Double-checked lazy load guarded by the lock object's monitor. If the database query gives
     * no cursor, items stays null, this returns null and the next call tries again. A successful
     * first load also schedules runDeferredCleanup.
     */
    public final List<IssueItem> getItems() {
        if (this.items == null) {
            synchronized (lock) {
                if (this.items == null) {
                    loadFromDatabase();
                    runDeferredCleanup();
                }
            }
        }
        return this.items;
    }

    /**
     * The one-argument findIssue, findItem and getItemByKey all delegate to findByIdIgnoreCase;
     * the cid-and-date overloads, getItem and getIssue delegate to findByIdAndDate.
     */
    public final IssueItem findIssue(String issueId) {
        return findByIdIgnoreCase(issueId);
    }

    public final IssueItem findIssue(String cid, Date date) {
        return findByIdAndDate(cid, date);
    }

    public final IssueItem findItem(String issueId) {
        return findByIdIgnoreCase(issueId);
    }

    public final IssueItem findItem(String cid, Date date) {
        return findByIdAndDate(cid, date);
    }

    public final IssueItem getItem(String cid, Date date) {
        return findByIdAndDate(cid, date);
    }

    public final IssueItem getItemByKey(String issueId) {
        return findByIdIgnoreCase(issueId);
    }

    public final IssueItem getIssue(String cid, Date date) {
        return findByIdAndDate(cid, date);
    }

    /**
     * Same as findByCid.
     */
    public final List<IssueItem> findItems(String cid) {
        return findByCid(cid);
    }

    /**
     * Same as runDeferredCleanup.
     */
    public final void cleanUp() {
        runDeferredCleanup();
    }

    /**
     * Builds a lowercased key from the cid plus the yyyyMMdd form of the date and returns the
     * first item whose lowercased id starts with it. With a four-character cid, for example, the
     * key is 12 characters long. A null or empty cid, or a null date, returns null without
     * locking.
     */
    public final IssueItem findByIdAndDate(String str, Date date) {
        if (TextUtils.isEmpty(str) || date == null) {
            return null;
        }
        lock.readLock().lock();
        try {
            String lowerCase;
            synchronized (this.dateKeyFormat) {
                lowerCase = (str + this.dateKeyFormat.format(date)).toLowerCase();
            }
            String str2 = lowerCase;
            Iterator it = getItems().iterator();
            while (it.hasNext()) {
                IssueItem item = (IssueItem) it.next();
                if (item.getIssueId().toLowerCase().startsWith(str2)) {
                    return item;
                }
            }
            return null;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Does nothing while syncing is set. Otherwise it picks the service list, from source when
     * fromRepository is true or from the content listing otherwise, and flat-maps each service
     * through the mapper into a Completable. Subscribing starts the work at once.
     */
    public final void refreshAsync(boolean fromRepository) {
        if (!syncing) {
            syncing = true;
            final List allServices = fromRepository ? this.source.getAllServices() : AppComponent.getInstance().getContent().listItems(true);
            if (allServices.isEmpty()) {
                syncing = false;
            } else {
                io.reactivex.Observable upstream = io.reactivex.Observable.fromIterable(allServices);
                HomeFeedFragment mapper = new HomeFeedFragment(this, fromRepository, 0);
                // The false argument means errors are not delayed, so the first failing inner
                // Completable ends the whole chain.
                io.reactivex.Completable mapped = new io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable<>(upstream, mapper, false);
                HighlightItem highlightItem = HighlightItem.DEFAULT;
                ResultConsumer resultConsumer = ResultConsumer.ON_ERROR;
                // In RxJava's CallbackCompletableObserver, the first argument receives errors and
                // the second runs on completion.
                mapped.subscribe(new io.reactivex.internal.observers.CallbackCompletableObserver(resultConsumer, highlightItem));
            }
        }
    }

    /**
     * Reads every row, with its ROWID, into a new list and publishes it in items only after the
     * cursor is closed. If the query gives no cursor, it returns without setting items. A second
     * pass then fills in rank and colour for entries marked -1.
     */
    public final void loadFromDatabase() {
        ThreadLocal threadLocal = MyLibraryItemDbAdapter.DATE_FORMAT;
        Cursor query2 = SqlQueries.query(AppComponent.getInstance().downloadManager.getLibrary(), "my_library_items", new String[]{"ROWID", "*"}, null, null, null);
        if (query2 == null) {
            return;
        }
        ArrayList arrayList2 = new ArrayList();
        try {
            // getColumnIndex returns -1 for a missing column; only mylibrary_type, width and
            // height are checked for that here.
            int columnIndex = query2.getColumnIndex("rowid");
            int columnIndex2 = query2.getColumnIndex("issue_id");
            int columnIndex3 = query2.getColumnIndex("title");
            int columnIndex4 = query2.getColumnIndex("pages_count");
            int columnIndex5 = query2.getColumnIndex("enable_smart");
            int columnIndex6 = query2.getColumnIndex("parent_name");
            int columnIndex7 = query2.getColumnIndex("country");
            int columnIndex8 = query2.getColumnIndex("language");
            int columnIndex9 = query2.getColumnIndex("state");
            int columnIndex10 = query2.getColumnIndex("license_urls");
            int columnIndex11 = query2.getColumnIndex("current_page_number");
            int columnIndex12 = query2.getColumnIndex("certificate");
            int columnIndex13 = query2.getColumnIndex("advice");
            int columnIndex14 = query2.getColumnIndex("is_right_to_left");
            int columnIndex15 = query2.getColumnIndex("message_id");
            int columnIndex16 = query2.getColumnIndex("download_date");
            int columnIndex17 = query2.getColumnIndex("expiration_date");
            int columnIndex18 = query2.getColumnIndex("prevent_cleanup");
            int columnIndex19 = query2.getColumnIndex("service_name");
            int columnIndex20 = query2.getColumnIndex("layout_version");
            int columnIndex21 = query2.getColumnIndex("language_support");
            int columnIndex22 = query2.getColumnIndex("sound_disabled");
            int columnIndex23 = query2.getColumnIndex("is_opened");
            int columnIndex24 = query2.getColumnIndex("is_smartflow_disabled");
            int columnIndex25 = query2.getColumnIndex("is_bookmarks_restricted");
            int columnIndex26 = query2.getColumnIndex("is_page_printing_disabled");
            int columnIndex27 = query2.getColumnIndex("is_article_printing_disabled");
            int columnIndex28 = query2.getColumnIndex("is_comments_disabled");
            int columnIndex29 = query2.getColumnIndex("is_article_email_sharing_disabled");
            int columnIndex30 = query2.getColumnIndex("is_diggit_disabled");
            int columnIndex31 = query2.getColumnIndex("is_delicious_disabled");
            int columnIndex32 = query2.getColumnIndex("is_facebook_disabled");
            int columnIndex33 = query2.getColumnIndex("is_twitter_disabled");
            int columnIndex34 = query2.getColumnIndex("is_livejournal_disabled");
            int columnIndex35 = query2.getColumnIndex("is_wordpress_disabled");
            int columnIndex36 = query2.getColumnIndex("is_evernote_disabled");
            int columnIndex37 = query2.getColumnIndex("is_instapaper_disabled");
            int columnIndex38 = query2.getColumnIndex("is_onenote_disabled");
            int columnIndex39 = query2.getColumnIndex("is_translation_disabled");
            int columnIndex40 = query2.getColumnIndex("is_translation_disabled_by_publisher");
            int columnIndex41 = query2.getColumnIndex("is_copy_article_disabled");
            int columnIndex42 = query2.getColumnIndex("is_vote_disabled");
            int columnIndex43 = query2.getColumnIndex("enc_type");
            int columnIndex44 = query2.getColumnIndex("supplement_name");
            int columnIndex45 = query2.getColumnIndex("parent_cid");
            int columnIndex46 = query2.getColumnIndex("background_color");
            int columnIndex47 = query2.getColumnIndex("width");
            int columnIndex48 = query2.getColumnIndex("height");
            int columnIndex49 = query2.getColumnIndex("message_date");
            int columnIndex50 = query2.getColumnIndex("expunge_version");
            int columnIndex51 = query2.getColumnIndex("sent_time");
            int columnIndex52 = query2.getColumnIndex("mylibrary_type");
            int columnIndex53 = query2.getColumnIndex("base_dir");
            int columnIndex54 = query2.getColumnIndex("schedule");
            int columnIndex55 = query2.getColumnIndex("disable_feature1");
            int columnIndex56 = query2.getColumnIndex("additional_raw_data");
            int columnIndex57 = query2.getColumnIndex("is_sample_content");
            int columnIndex58 = query2.getColumnIndex("renew_error");
            IssueItem item;
            while (query2.moveToNext()) {
                // The stored ordinal of PublicationKind picks the concrete class: Document and
                // Book items are built from additional_raw_data, and every other kind becomes a
                // plain IssueItem.
                PublicationKind kind = columnIndex52 < 0 ? null : PublicationKind.values()[query2.getInt(columnIndex52)];
                if (kind == PublicationKind.Document) {
                    item = new LibraryDocument(query2.getString(columnIndex56));
                } else {
                    item = kind == PublicationKind.Book ? new BookItem(query2.getString(columnIndex56)) : new IssueItem();
                }
                item.rowId = item.fileSize = query2.getLong(columnIndex);
                item.issueId = query2.getString(columnIndex2);
                item.name = query2.getString(columnIndex3);
                item.pagesCount = query2.getInt(columnIndex4);
                item.enableSmart = query2.getInt(columnIndex5) == 1;
                item.label = query2.getString(columnIndex6);
                item.supplement = query2.getString(columnIndex7);
                item.language = query2.getString(columnIndex8);
                // The state column becomes the item's flag bits, later cleared bitwise by the sync
                // merge.
                item.flags = new AtomicInteger(query2.getInt(columnIndex9));
                // Newline-separated list; blank lines are skipped.
                String string = query2.getString(columnIndex10);
                if (!TextUtils.isEmpty(string)) {
                    for (String str : string.split("\n")) {
                        if (!TextUtils.isEmpty(str)) {
                            item.pendingTasks.add(str);
                        }
                    }
                }
                item.readPosition = query2.getInt(columnIndex11);
                item.region = query2.getString(columnIndex12);
                // One stats lookup per row.
                item.pendingDate = MyLibraryStatsDbAdapter.getLastOpenTime(item.issueId);
                item.isDeleted = query2.getInt(columnIndex13) == 1;
                item.rightToLeft = query2.getInt(columnIndex14) == 1;
                item.timestamp = query2.getLong(columnIndex15);
                item.lastAccess = query2.getLong(columnIndex51);
                // Unparsable dates are only logged and leave the field unset; DATE_FORMAT is a
                // ThreadLocal, so each thread parses with its own formatter.
                try {
                    string = query2.getString(columnIndex16);
                    if (!TextUtils.isEmpty(string)) {
                        item.firstOpenDate = MyLibraryItemDbAdapter.DATE_FORMAT.get().parse(string);
                    }
                } catch (Exception e) {
                    timber.log.Timber.e(e);
                }
                try {
                    string = query2.getString(columnIndex17);
                    if (!TextUtils.isEmpty(string)) {
                        item.publicationDate = MyLibraryItemDbAdapter.DATE_TIME_FORMAT.parse(string);
                    }
                } catch (Exception e) {
                    timber.log.Timber.e(e);
                }
                item.isBookmarked = query2.getInt(columnIndex18) == 1;
                item.serviceName = query2.getString(columnIndex19);
                // Integer.parseInt throws NumberFormatException for null as well as non-numeric
                // text, so a missing value leaves the field as constructed.
                try {
                    item.rating = Integer.parseInt(query2.getString(columnIndex22));
                } catch (final NumberFormatException e) {
                    timber.log.Timber.e(e);
                }
                try {
                    item.downloadRank = Integer.parseInt(query2.getString(columnIndex21));
                } catch (NumberFormatException e) {
                    timber.log.Timber.e(e);
                }
                try {
                    item.backgroundColor = Integer.parseInt(query2.getString(columnIndex46));
                } catch (final NumberFormatException e) {
                    timber.log.Timber.e(e);
                }
                try {
                    item.pageTotal = Integer.parseInt(query2.getString(columnIndex20));
                } catch (final NumberFormatException e) {
                    timber.log.Timber.e(e);
                    // A bad layout_version gives pageTotal 1 only for items with enableSmart set.
                    if (item.enableSmart) {
                        item.pageTotal = 1;
                    }
                }
                item.expungeVersion = query2.getString(columnIndex50);
                // An empty or missing value becomes the string "0".
                if (TextUtils.isEmpty(item.expungeVersion)) {
                    item.expungeVersion = "0";
                }
                item.opened = query2.getInt(columnIndex23) == 1;
                item.isDownloaded = query2.getInt(columnIndex24) == 1;
                item.isDirty = query2.getInt(columnIndex25) == 1;
                item.isLocked = query2.getInt(columnIndex26) == 1;
                item.isPreview = query2.getInt(columnIndex27) == 1;
                item.commentsDisabled = query2.getInt(columnIndex28) == 1;
                item.isSubscribed = query2.getInt(columnIndex29) == 1;
                item.isDiggitDisabled = query2.getInt(columnIndex30) == 1;
                item.isDeliciousDisabled = query2.getInt(columnIndex31) == 1;
                item.isFacebookDisabled = query2.getInt(columnIndex32) == 1;
                item.isTwitterDisabled = query2.getInt(columnIndex33) == 1;
                item.isLivejournalDisabled = query2.getInt(columnIndex34) == 1;
                item.isWordpressDisabled = query2.getInt(columnIndex35) == 1;
                item.isEvernoteDisabled = query2.getInt(columnIndex36) == 1;
                item.isComplete = query2.getInt(columnIndex37) == 1;
                item.isPinned = query2.getInt(columnIndex38) == 1;
                item.isFavorite = query2.getInt(columnIndex39) == 1;
                item.isNew = query2.getInt(columnIndex40) == 1;
                item.isRead = query2.getInt(columnIndex41) == 1;
                item.isOwned = query2.getInt(columnIndex42) == 1;
                item.pageState = query2.getInt(columnIndex43);
                item.pageToken = query2.getString(columnIndex44);
                item.parentCid = query2.getString(columnIndex45);
                item.pageLimit = query2.getInt(columnIndex55);
                item.summary = query2.getString(columnIndex56);
                if (columnIndex47 >= 0) {
                    item.pageCount = query2.getInt(columnIndex47);
                }
                if (columnIndex48 >= 0) {
                    item.sortOrder = query2.getInt(columnIndex48);
                }
                item.lastUpdate = query2.getLong(columnIndex49);
                // Without a stored kind, the kind comes from the subscription publication for the
                // cid. It is left unset when no publication is found, and falls back to Newspaper
                // if the lookup throws NullPointerException.
                if (columnIndex52 < 0 || query2.isNull(columnIndex52)) {
                    try {
                        Publication publication = AppComponent.getInstance().getSubscriptions().findPublication(null, item.getCid());
                        if (publication != null) {
                            item.publicationKind = publication.kind;
                        }
                    } catch (NullPointerException e) {
                        timber.log.Timber.e(e);
                        item.publicationKind = PublicationKind.Newspaper;
                    }
                } else {
                    item.publicationKind = PublicationKind.values()[query2.getInt(columnIndex52)];
                }
                String baseDir = query2.getString(columnIndex53);
                // An empty base_dir leaves cacheDir null.
                item.cacheDir = TextUtils.isEmpty(baseDir) ? null : new File(baseDir);
                item.setProgress(0, false);
                item.schedule = query2.getString(columnIndex54);
                // A missing width or height is recovered from the issue's layout and written back
                // with updateSize, so later loads skip this step.
                if (item.getPageCount() <= 0 || item.getSortOrder() <= 0) {
                    Bounds readLayoutRect = IssuePage.readLayoutRect(item);
                    if (readLayoutRect != null) {
                        item.pageCount = readLayoutRect.width;
                        item.sortOrder = readLayoutRect.height;
                        MyLibraryItemDbAdapter.updateSize(item);
                    }
                }
                item.isHidden = query2.getInt(columnIndex57) == 1;
                boolean renewError = query2.getInt(columnIndex58) == 1;
                item.isArchived = renewError;
                arrayList2.add(item);
            }
        } finally {
            query2.close();
        }
        // Assigned before the backfill loop, so that loop edits entries that are already visible
        // to other readers.
        this.items = arrayList2;
        for (IssueItem libraryItem : (ArrayList<IssueItem>) arrayList2) {
            // Either value at -1 triggers a copy from the subscription publication and a database
            // update; without a publication, the entry keeps -1.
            if (libraryItem.downloadRank == -1 || libraryItem.backgroundColor == -1) {
                Publication publication = AppComponent.getInstance().getSubscriptions().findPublication(null, libraryItem.getCid());
                if (publication != null) {
                    libraryItem.downloadRank = publication.languageSupported ? 1 : 0;
                    libraryItem.backgroundColor = publication.imageBackgroundColor <= 0 ? 0 : publication.imageBackgroundColor;
                    MyLibraryItemDbAdapter.updateItem(libraryItem);
                }
            }
        }
    }

    /**
     * Marker event with no fields, posted by addItem, removeItem, removeInvalidItems and the sync
     * after list changes.
     */
    public static final class CatalogChangedEvent {
    }

    /**
     * Marker event posted only by a sync that received updated items.
     */
    public static final class MessagesSyncedEvent {
    }
}
