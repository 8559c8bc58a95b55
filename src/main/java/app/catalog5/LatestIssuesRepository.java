/*
 * Keeps, per service, the issue lists of titles and of catalog sections, loading each on demand.
 * Title lists live in BehaviorSubjects keyed by service and title id string, so observers get the
 * current state and every later one. Section lists live in plain maps. Each load first moves the
 * entry to a loading state, then runs its catalog chain on the computation scheduler and delivers
 * to a success or error consumer on the main thread. All subscriptions, including the network
 * listeners made in the constructor, sit in one CompositeDisposable that clear() empties.
 */
package app.catalog5;

import app.bus.EventBus;
import app.catalog3.Publication;
import kotlin.jvm.internal.Ref;
import app.core.Result;
import app.di3.AppComponent;
import events.NetworkEvent;
import app.events.NetworkStateEvent;
import app.feed.IndexedConsumer;
import app.feed.SwitchConsumer;
import logging.Logger;
import app.livedata.FilteredConsumer;
import app.livedata.ResultMapper;
import app.services.ServiceCallable;
import app.util.Closeables;
import app.util.Collections2;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.CidFilter;
import com.evsanor.pressreader.android.publications.model.PubHubConfigurationKt;
import com.evsanor.pressreader.android.publications.model.Section;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Issues repository
 */
public final class LatestIssuesRepository {

    /**
     * Size of the first page. loadAllIssuesIfNeeded treats a success holding exactly this many
     * issues as possibly incomplete.
     */
    public final int pageSize;
    /**
     * 1000 when bit 2 of the constructor's mask is set, otherwise 0.
     */
    public final int cacheLimit;

    /**
     * Holds the network event subscriptions and every load observer, so clearing it also cancels
     * loads still running.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Resolved through ServicesSupplier on first read.
     */
    public final Lazy<Object> services = LazyKt.lazy(ServicesSupplier.INSTANCE);

    /**
     * Keyed like issuesByKey. clear() and invalidate() remove its entries together with the
     * subjects.
     */
    public final HashMap<Pair<Service, String>, Date> lastUpdated = new HashMap<>();

    // map for issues
    public final HashMap<Pair<Service, String>, BehaviorSubject<Result<List<Publication>>>> issuesByKey = new HashMap<>();
    /**
     * Set to true by getIssues when data is already held for the key.
     */
    public final HashMap<Pair<Service, String>, Boolean> loadingByKey = new HashMap<>();

    // map for section filters
    public final HashMap<Pair<Service, Section>, Result<List<Publication>>> sectionIssuesByKey = new HashMap<>();
    public final HashMap<Pair<Service, Section>, Boolean> sectionLoadingByKey = new HashMap<>();
    /** The same two section maps, under the names CatalogCacheConsumer uses. */
    public final HashMap<Pair<Service, Section>, Result<List<Publication>>> cache = sectionIssuesByKey;
    public final HashMap<Pair<Service, Section>, Boolean> reloadFlags = sectionLoadingByKey;

    /**
     * True for any positive page size, which holds for the no-argument constructor.
     */
    public final boolean paged;

    /**
     * Example: the no-argument constructor passes (0, 3). Bit 1 replaces the 0 with 31, bit 2
     * gives a cache limit of 1000, and paged is true. Passing (10, 0) keeps 10 with a limit of 0.
     */
    public LatestIssuesRepository(int pageSize, final int defaultsMask) {
        // bit 1 selects the default page size, bit 2 the default cache limit
        if ((defaultsMask & 1) != 0) {
            pageSize = 31;
        }
        int cacheLimit = (defaultsMask & 2) != 0 ? 1000 : 0;
        this.pageSize = pageSize;
        this.cacheLimit = cacheLimit;
        this.paged = pageSize > 0;

        // Both network listeners get this repository and receive events on the main thread, the
        // same thread the loads deliver on.
        compositeDisposable.add(EventBus.INSTANCE.ofType(NetworkStateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IndexedConsumer(this, 2)));

        compositeDisposable.add(EventBus.INSTANCE.ofType(NetworkEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SwitchConsumer(this, 8)));
    }

    public LatestIssuesRepository() {
        this(0, 3);
    }

    /**
     * Empties every map and disposes all subscriptions. The constructor's network listeners are in
     * the same container, so they stop too and are not added again.
     */
    public final void clear() {
        loadingByKey.clear();
        issuesByKey.clear();
        lastUpdated.clear();

        sectionLoadingByKey.clear();
        sectionIssuesByKey.clear();

        compositeDisposable.clear();    //clear subscriptions
    }

    /** Drops the cached issues of one title in every service, so the next request loads them again. */
    public final void invalidate(String cid) {
        // The whole key string must equal cid, so invalidate("a") keeps a key holding "a,b". After
        // removal, getIssuesSubject creates a fresh subject in the loading state. Section entries
        // are not touched.
        issuesByKey.keySet().removeIf(key -> cid.equals(key.getSecond()));
        lastUpdated.keySet().removeIf(key -> cid.equals(key.getSecond()));
        loadingByKey.keySet().removeIf(key -> cid.equals(key.getSecond()));
    }

    /**
     * Drops title and section entries whose service is no longer in the search's service list.
     */
    public final void removeStaleEntries() {
        List<Service> services = AppComponent.getInstance().getSearch().getServices();

        for (Iterator<Map.Entry<Pair<Service, String>, BehaviorSubject<Result<List<Publication>>>>> iterator = issuesByKey.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Pair<Service, String>, BehaviorSubject<Result<List<Publication>>>> entry = iterator.next();
            if (!services.contains(entry.getKey().getFirst()))
                iterator.remove();
            // The loading flag is removed for every visited key, whether the entry is kept or
            // dropped.
            loadingByKey.remove(entry.getKey());
        }

        for (Iterator<Map.Entry<Pair<Service, Section>, Result<List<Publication>>>> iterator = sectionIssuesByKey.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Pair<Service, Section>, Result<List<Publication>>> entry = iterator.next();
            if (!services.contains(entry.getKey().getFirst()))
                iterator.remove();
            sectionLoadingByKey.remove(entry.getKey());
        }
    }

    /**
     * Example: a title string "a,b" gives ["a", "b"], while "a" gives the single-item list ["a"].
     */
    public final List<String> splitFilterValues(Pair<Service, String> pair) {
        if (StringsKt.contains(pair.getSecond(), ',', false))    // several comma-separated values, split them
            return StringsKt.split(pair.getSecond(), new char[]{','}, false, 0);
        return Collections2.listOf(pair.getSecond());
    }


    /**
     * Starts a load of all issues, not added to the cache, unless a load is running or a success
     * already holds a count other than pageSize. Example with pageSize 31: a success of 31 issues
     * triggers the load and returns true, while one of 12 returns false. A state that is neither
     * loading nor success also triggers it.
     */
    public final boolean loadAllIssuesIfNeeded(Pair<Service, String> key) {
        final BehaviorSubject<Result<List<Publication>>> observable = getIssuesSubject(key);
        Result<List<Publication>> result = observable.getValue();

        if (Closeables.isLoading(result)) return false;

        if (Closeables.isSuccess(result)) {
            List list = (List) Closeables.dataOf(result);
            if ((list != null ? list.size() : 0) != pageSize) return false;
        }

        Logger.Tree log = Logger.INSTANCE;
        log.tag("LatestIssuesRepository");
        log.log("Loading all issues");

        loadIssues(key, IgnoreIssuesResultA.INSTANCE, false);
        return true;
    }

    /** The issues of the title, starting the first page load when none is loaded yet. */
    public final BehaviorSubject<Result<List<Publication>>> getLatestIssues(Pair<Service, String> pair) {
        // Called with no callback, so it only triggers the first page load.
        observeIssues(pair, null);
        return getIssuesSubject(pair);
    }

    /**
     * Starts the first page load when the subject holds a non-null value that is not Result.Data.
     * New subjects start as Result.Loading, so the first observation of a key always loads. The
     * optional callback then gets every later value on the main thread.
     */
    public final void observeIssues(Pair<Service, String> pair, Function1<? super Result<List<Publication>>, Unit> callback) {
        BehaviorSubject<Result<List<Publication>>> observable = getIssuesSubject(pair);

        Result<List<Publication>> currentX = observable.getValue();
        boolean booked = currentX != null && !(currentX instanceof Result.Data);

        if (booked) {
            Logger.Tree log = Logger.INSTANCE;
            log.tag("LatestIssuesRepository");
            log.log("Loading first page of issues");
            loadIssues(
                    pair,
                    IgnoreIssuesResultB.INSTANCE,
                    true
            );
        }

        if (callback != null) {
            CompositeDisposable compositeDisposable = this.compositeDisposable;
            ResultMapper filter = ResultMapper.INSTANCE;
            // The holder lets FilteredConsumer reach its own subscription, which exists only after
            // subscribe returns. The subscription is added to the container only while it is still
            // live.
            Ref.ObjectRef<Disposable> holder = new Ref.ObjectRef<>();
            holder.element = observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FilteredConsumer(filter, callback, compositeDisposable, holder));
            if (!holder.element.isDisposed()) {
                compositeDisposable.add(holder.element);
            }
        }
    }


    //region issues load

    public final void loadIssues(Pair<Service, String> key, Function1<? super Result<List<Publication>>, Unit> callback, boolean addToCache) {
        BehaviorSubject<Result<List<Publication>>> observable = getIssuesSubject(key);
        Result<List<Publication>> currentResult = observable.getValue();
        Service service = key.getFirst();
        // Observers see a loading state built from the previous value before any work starts. That
        // previous value is also passed on to both consumers.
        observable.onNext(Closeables.loadingOf(currentResult));

        List<String> cids = splitFilterValues(key);

        // Example: key title "a,b" sets no single id and passes ["a", "b"] as the id list, while
        // "a" sets "a" as the id and passes an empty list. Results are limited to the key's
        // service and sorted by date.
        NewspaperFilter initFilter = new NewspaperFilter(
                NewspaperFilter.FilterMode.All,
                "",
                NewspaperFilter.SortOrder.Date,
                null,
                cids.size() > 1 ? null : CollectionsKt.firstOrNull(cids),
                false,
                true,
                cids.size() <= 1 ? CollectionsKt.<String>emptyList() : cids,
                Collections.singletonList(key.getFirst()),
                -176168968
        );

        // Filled by the chain's stages and read by the success consumer, so all of them share this
        // one list.
        final ArrayList publicationCache = new ArrayList<>();
        CompositeDisposable compositeDisposable = this.compositeDisposable;

        SingleFromCallable fromCallable = new SingleFromCallable<>(new ServiceCallable(service, 0));
        // The service is resolved first, then the fallback stage runs the filter, then
        // NewspaperListLoader builds the result. Work runs on the computation scheduler and
        // delivery on the main thread.
        SingleFlatMap pages = new SingleFlatMap<>(fromCallable, new EmptyCatalogFallback(publicationCache, this, initFilter));
        Single single = new SingleFlatMap<>(pages, new NewspaperListLoader(publicationCache, currentResult, this, key, addToCache))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
        // Success goes to CatalogLoadConsumer and errors to ResultDispatcher, both given the
        // subject and callback to publish through.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                new CatalogLoadConsumer(this, key, publicationCache, addToCache, callback, currentResult, observable),
                new ResultDispatcher(currentResult, observable, callback, 0)
        );
        single.subscribe(observer);
        // Adding the observer lets clear() cancel a load in progress.
        compositeDisposable.add(observer);
    }

    /** Loads the issues of the title again, replacing what its subject holds. */
    public final void load(Pair<Service, String> key) {
        loadIssues(key, IgnoreIssuesResultA.INSTANCE, true);
    }

    /** Loads the issues of every title held again. */
    public final void refresh() {
        // A copy of the keys is iterated so that changes to issuesByKey during the loads cannot
        // break the loop.
        for (Pair<Service, String> key : new ArrayList<>(issuesByKey.keySet())) {
            load(key);
        }
    }

    /**
     * Returns held data as is. When Closeables.needsLoad accepts the value, it starts a cached
     * load and returns the loading state that load has just published. Any other value is returned
     * unchanged.
     */
    public final Result<List<Publication>> getIssues(Pair<Service, String> key, Function1<? super Result<List<Publication>>, Unit> callback) {
        BehaviorSubject<Result<List<Publication>>> observable = getIssuesSubject(key);
        Result<List<Publication>> result = observable.getValue();

        if (result instanceof Result.Data) {
            loadingByKey.put(key, true);
        } else if (Closeables.needsLoad(result)) {
            loadIssues(key, callback, true);

            result = observable.getValue();
        }

        return result;
    }


    //endregion issues load

    //region section filter

    /** getSectionIssues under the name CatalogCacheConsumer calls. */
    public final Result<List<Publication>> load(Pair<Service, Section> key, Function1<? super Result<List<Publication>>, Unit> callback) {
        return getSectionIssues(key, callback);
    }

    /**
     * Section version of getIssues, built on sectionIssuesByKey. Held data is returned with its
     * flag set. A value accepted by Closeables.needsLoad starts a load and returns the loading
     * state stored for it, with a missing entry treated as a fresh Result.Loading.
     */
    public final Result<List<Publication>> getSectionIssues(Pair<Service, Section> key, Function1<? super Result<List<Publication>>, Unit> callback) {
        Result<List<Publication>> result = sectionIssuesByKey.get(key);

        if (result instanceof Result.Data) {
            sectionLoadingByKey.put(key, true);
        } else if (Closeables.needsLoad(result)) {
            Result<List<Publication>> stored = sectionIssuesByKey.get(key);
            Result<List<Publication>> currentResult = stored == null ? new Result.Loading<>() : stored;

            Service service = key.getFirst();
            sectionIssuesByKey.put(key, Result.withLoadingDefaults(currentResult, null, false, 3, null));

            // The sort comes from the section, and a boolean flag is set unless the section's
            // title filter is CidFilter.All. No title id is given, and only the key's service is
            // searched.
            NewspaperFilter initFilter = new NewspaperFilter(
                    NewspaperFilter.FilterMode.All,
                    "",
                    PubHubConfigurationKt.toNewspaperFilterSortType(key.getSecond().getSort()),
                    null,
                    null,
                    !(key.getSecond().getCidFilter() instanceof CidFilter.All),
                    false,
                    null,
                    Collections.singletonList(key.getFirst()),
                    -134250504
            );

            final ArrayList publicationCache = new ArrayList<>();
            CompositeDisposable compositeDisposable = this.compositeDisposable;

            SingleFromCallable fromCallable = new SingleFromCallable<>(new ServiceCallable(service, 2));
            // One stage shorter than the title chain: the service lookup feeds
            // LazyCatalogFallback, which fills publicationCache for SectionLoadedConsumer.
            Single single = new SingleFlatMap<>(fromCallable, new LazyCatalogFallback(publicationCache, this, initFilter))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread());
            // ResourceCacheAction handles errors, given the pre-load state, the repository and the
            // key.
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                    new SectionLoadedConsumer(this, key, publicationCache, currentResult, callback),
                    new ResourceCacheAction(currentResult, this, key, callback)
            );
            single.subscribe(observer);
            compositeDisposable.add(observer);

            result = sectionIssuesByKey.get(key);
        }
        return result;
    }

    //endregion section filter

    //region utilities


    public final BehaviorSubject<Result<List<Publication>>> getIssuesSubject(Pair<Service, String> key) {

        // On first use, creates and stores a subject that starts at Result.Loading, so each key
        // has one subject that all callers share.
        BehaviorSubject<Result<List<Publication>>> subject = issuesByKey.get(key);
        if (subject == null) {
            subject = BehaviorSubject.createDefault(new Result.Loading<>());
            issuesByKey.put(key, subject);
        }
        return subject;
    }
    //endregion utilities
}
