/*
 * Tracks which stored services can currently be reached and answers the app's questions about
 * them. Refreshes run as ReachabilityRefreshTask on the worker. One is queued at construction, and
 * more through requestRefresh, refreshIfStale or forceRefresh; each replaces cachedServices and
 * emits it on changes. Readers copy the cache under its lock and prune entries the repository no
 * longer holds. Several boolean queries reduce to hasActiveService (a reachable offline service
 * exists) or to isServiceAvailable. A 300000 ms (5 minute) window on lastRefreshTime,
 * lastProbeTime and each service's lastUpdated throttles refreshes and probes.
 */
package app.core;

import com.evsanor.pressreader.android.core.Service;

import app.bus.EventBus;
import app.catalog3.TaskDispatcher;
import app.di3.AppComponent;
import events.NetworkEvent;
import app.events.StatusEvent;
import app.registration.MultiCallbackHandler;
import app.service2.ConnectionChecker;
import app.ui.ResultConsumer;
import app.ui.TaskCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceReachability {
    public final ServiceRepository serviceManager;
    public final ConnectionChecker reachabilityService;
    /**
     * Runs the refresh tasks; stop() clears its pending queue.
     */
    public final TaskExecutor worker;
    /**
     * Replays the latest published list to each new subscriber. publishReachable emits the cache
     * list itself, not a copy.
     */
    public final io.reactivex.subjects.BehaviorSubject<List<Service>> changes;
    /**
     * Reachable services from the last refresh. Reads and replacements synchronize on the list
     * itself.
     */
    public final ArrayList cachedServices;
    /**
     * Result of the last general reachability probe. isServiceAvailable falls back to it when no
     * services are stored.
     */
    public boolean lastProbeResult;
    /**
     * Time of the last refresh run in ms. It is 0 until the first run, which makes refreshIfStale
     * always queue one.
     */
    public long lastRefreshTime;
    /**
     * Time of the last general probe. Forced refreshes zero it so that the next probe runs.
     */
    public long lastProbeTime;
    public final io.reactivex.disposables.Disposable serviceSubscription;
    public final io.reactivex.internal.subscribers.LambdaSubscriber accessObservable;
    public final io.reactivex.internal.subscribers.LambdaSubscriber statusObservable;

    public ServiceReachability(ConnectionChecker reachabilityService, ServiceRepository serviceManager) {
        Intrinsics.checkNotNullParameter(reachabilityService, "reachabilityService");
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        this.reachabilityService = reachabilityService;
        this.serviceManager = serviceManager;

        this.worker = new TaskExecutor("ServiceReachability", 1, 1);

        this.changes = io.reactivex.subjects.BehaviorSubject.create();

        this.serviceSubscription = NetworkUtils.subscribeOnlineStatus(new ResultConsumer(this, 3));

        this.cachedServices = new ArrayList();

        // Network events and filtered status events are observed on the computation scheduler, and
        // the resulting subscriptions are kept in fields.
        this.accessObservable = (io.reactivex.internal.subscribers.LambdaSubscriber) EventBus.INSTANCE.listen(NetworkEvent.class).observeOn(io.reactivex.schedulers.Schedulers.computation()).subscribe(new TaskDispatcher(this, 1));

        this.statusObservable = (io.reactivex.internal.subscribers.LambdaSubscriber) new io.reactivex.internal.operators.flowable.FlowableFilter<>(EventBus.INSTANCE.listen(StatusEvent.class), new MultiCallbackHandler(ServiceFieldAccessor.INSTANCE)).observeOn(io.reactivex.schedulers.Schedulers.computation()).subscribe(new TaskCallback(this, 1));

        // The first refresh is queued last, after every field is set.
        requestRefresh(this);
    }

    public static void requestRefresh(ServiceReachability servicereachability) {
        servicereachability.getClass();
        // Without an AppComponent instance, no refresh is queued and the request is dropped.
        if (AppComponent.getInstance() != null) {
            TaskExecutor taskexecutor = servicereachability.worker;
            taskexecutor.execute(new ReachabilityRefreshTask(servicereachability, false));
        }
    }

    public final void addReachableService(Map<String, List<Service>> map, String str, Service service) {
        // Invisible services never enter a group. Each server URL keeps its services in the order
        // they were added.
        if (service.visible) {
            if (!map.containsKey(str))
                map.put(str, new LinkedList<>());
            List<Service> list = map.get(str);
            if (list != null)
                list.add(service);
        }
    }

    public final void collectReachable(List list, Map map, boolean flag) {

        List list1;
        for (Iterator iterator = map.values().iterator(); iterator.hasNext(); ) {
            list1 = (List) iterator.next();
            // Only the group's first service is probed, with 3000, and that result decides for the
            // whole group. Groups are never empty, since addReachableService creates each one when
            // adding its first service.
            Service service = (Service) list1.get(0);
            boolean reachable = this.reachabilityService.isReachable(service, 3000);
            // In a forced run, a group is kept only if its probe succeeds. Otherwise a failed
            // probe is forgiven while the service's lastUpdated is within 300000 ms of now. For
            // example, an unreachable service updated 2 minutes ago is kept, while one updated 10
            // minutes ago is dropped.
            if (flag) {
                if (reachable)
                    list.addAll(list1);
                continue;
            }
            if (Math.abs(service.lastUpdated - System.currentTimeMillis()) > 0x493e0L && !reachable)
                continue;
            list.addAll(list1);
        }

    }

    public final void forceRefresh() {
        // Zeroing lastProbeTime here, and again in the task, makes the task's final probe run.
        this.lastProbeTime = 0L;
        if (AppComponent.getInstance() != null) {
            TaskExecutor taskexecutor = this.worker;
            taskexecutor.execute(new ReachabilityRefreshTask(this, true));
        }
    }

    /**
     * Returns a fresh copy that the caller may change. Services the repository no longer holds are
     * dropped, which also queues a refresh if the last one is stale. When flag is set and any
     * offline service remains, only offline services are kept. For example, a cache of [A online,
     * B offline] gives [B] with flag true and [A, B] with flag false.
     */
    public final List getCachedServices(boolean flag) {
        ArrayList arraylist = new ArrayList();
        synchronized (cachedServices) {
            arraylist.addAll(cachedServices);
        }
        List<Service> allServices = serviceManager.getAllServices();
        boolean flag1 = false;
        boolean removed = false;
        int i = 0;
        // The index advances only when nothing was removed, so the element that shifts into place
        // is not skipped.
        while (i < arraylist.size()) {
            Service service = (Service) arraylist.get(i);
            if (!allServices.contains(service)) {
                arraylist.remove(i);
                removed = true;
                continue;
            }
            flag1 |= service.offline;
            i++;
        }

        if (removed)
            refreshIfStale();
        if (flag && flag1 && !arraylist.isEmpty()) {
            int j = 0;
            while (j < arraylist.size()) {
                if (!((Service) arraylist.get(j)).offline)
                    arraylist.remove(j);
                else
                    j++;
            }

        }

        return arraylist;
    }

    public final Service getPreferredService() {
        // When an offline service is both stored and reachable, the first offline entry of the
        // filtered list is chosen.
        List list = getCachedServices(true);
        if (hasActiveService()) {
            for (Object item : list) {
                Service service = (Service) item;
                if (service.offline)
                    return service;
            }
        }
        Service defaultService = serviceManager.getDefaultService();
        Service latestService = serviceManager.getLatestService();

        // With no reachable service, the default service is returned, or the latest one when there
        // is no default; either may be null.
        if (list.isEmpty())
            return defaultService != null ? defaultService : latestService;
        // Otherwise the default service wins if it is reachable, then the latest one, then the
        // first reachable entry.
        if (kotlin.collections.CollectionsKt.contains(list, defaultService))
            return defaultService;
        if (kotlin.collections.CollectionsKt.contains(list, latestService))
            return latestService;
        else
            return (Service) list.get(0);
    }

    /**
     * True when any stored service is offline and present in the reachable cache; the loop stops
     * at the first such service.
     */
    public final boolean hasActiveService() {
        List list = serviceManager.getAllServices();
        Iterator iterator = list.iterator();
        Service service;
        do {
            if (!iterator.hasNext())
                return false;
            service = (Service) iterator.next();
        } while (!service.offline || !isReachable(service));
        return true;
    }

    public final boolean needsServiceSwitch() {
        // A switch is suggested only when the device is connected, some service is reachable, no
        // offline service is in use, and the default service exists and is visible.
        if (NetworkUtils.isConnected() && !getCachedServices(false).isEmpty() && !hasActiveService() && serviceManager.getDefaultService() != null) {
            Service service = serviceManager.getDefaultService();
            return service != null && service.visible;
        } else {
            return false;
        }
    }

    /** Whether the library holds any issue from the service. */
    public final boolean hasContent(Service service) {
        // Names are compared case-sensitively, and an empty catalog gives false.
        for (app.library3.IssueItem item : AppComponent.getInstance().getCatalog().getItems()) {
            if (service.getName().equals(item.serviceName)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isReachable(Service service) {
        // An empty cache means that nothing is reachable.
        synchronized (cachedServices) {
            return !cachedServices.isEmpty() && kotlin.collections.CollectionsKt.contains(cachedServices, service);
        }
    }

    public final io.reactivex.disposables.Disposable subscribe(ServiceListener servicelistener) {
        Intrinsics.checkNotNullParameter(servicelistener, "listener");
        // Locking on changes keeps this check and the subscription from interleaving with stop(),
        // which clears queued refreshes when no one observes.
        synchronized (changes) {
            // With no one listening yet, a stale refresh is requested before subscribing.
            if (!changes.hasObservers())
                refreshIfStale();
            // Listeners run on the Android main thread, and they receive the last published list
            // right away if there is one.
            return changes.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(servicelistener);
        }
    }

    public final boolean isServiceAvailable() {
        if (!NetworkUtils.isConnected())
            return false;

        List list = getCachedServices(false);
        Iterator iterator = list.iterator();
        // The first cached entry decides: an online entry means available, an offline one means
        // not.
        if (iterator.hasNext())
            return !((Service) iterator.next()).offline;
        // When the pruned cache is empty but services are stored, the default service is looked up
        // in the live cache. With no services stored, the last general probe result decides.
        return !serviceManager.getAllServices().isEmpty() ? isReachable(serviceManager.getDefaultService()) : lastProbeResult;
    }

    /** Connected, but no online service can be reached: the connection only reaches offline ones, if any. */
    public final boolean isRestricted() {
        return NetworkUtils.isConnected() && !isServiceAvailable();
    }

    /**
     * Changes and returns the given list. The preferred service is added if absent, and a stable
     * sort moves cached services to the end. A cached preferred service is then moved to the
     * front. For example, the list [A, B] with cache [A] and preferred A sorts to [B, A] and then
     * becomes [A, B]. With a preferred C that is not cached, the result is [B, C, A].
     */
    public final List<Service> sortWithPreferred(List<Service> list, Service service) {
        List list1 = getCachedServices(false);
        if (service != null && !list.contains(service))
            list.add(service);
        kotlin.collections.CollectionsKt.sortWith(list, new OnlineServiceComparator(list1));
        if (service != null && list1.contains(service)) {
            list.remove(service);
            list.add(0, service);
        }
        return list;
    }

    public final void refreshIfStale() {
        // When more than 300000 ms have passed since the last refresh, or no refresh has run yet,
        // a non-forced refresh is queued.
        if (Math.abs(System.currentTimeMillis() - lastRefreshTime) > 0x493e0L)
            requestRefresh(this);
    }

    public final List getReachableServices() {
        return getCachedServices(true);
    }

    public final Object publishReachable() {
        Object objAsSuccess;
        try {
            // An error from emitting is caught, logged and returned as a failed Result instead of
            // being thrown.
            changes.onNext(cachedServices);
            objAsSuccess = Unit.INSTANCE;
        } catch (Throwable e1) {
            objAsSuccess = ResultKt.createFailure(e1);
        }
        Throwable e2 = objAsSuccess instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) objAsSuccess).exception : null;
        if (e2 != null)
            timber.log.Timber.e(e2);
        return objAsSuccess;
    }

    public static void notifyChanged(ServiceReachability reachability) {
        reachability.publishReachable();
    }

    public final List getServices(boolean flag) {
        // getServices, listItems and getAccounts all return getCachedServices(flag).
        return getCachedServices(flag);
    }

    public final List listItems(boolean flag) {
        return getCachedServices(flag);
    }

    public final List<Service> getAccounts(boolean flag) {
        return getCachedServices(flag);
    }

    public final void refresh() {
        // Queues a forced refresh.
        forceRefresh();
    }

    public final boolean isAvailable() {
        return isServiceAvailable();
    }

    /** Whether the given service is usable now: it is in the reachable cache. */
    public final boolean isAvailable(Service service) {
        return isReachable(service);
    }

    public final Service getCurrentService() {
        // Same as getPreferredService.
        return getPreferredService();
    }

    /**
     * The current service's catalogue, with its latest read issues, is stored and no update is
     * running: the same check the start path makes before opening the default screen.
     */
    public final boolean isCompletedSyncData() {
        // When no catalog is returned, the result is false.
        com.evsanor.pressreader.android.core.catalog.CatalogUpdater catalog = app.catalog3.CatalogCache.getOrCreateCatalog(getCurrentService(), false);
        return catalog != null && !catalog.isCatalogEmpty() && !catalog.updating;
    }

    /** True while a reachable offline (local) service is in use. */
    public final boolean isEnabled() {
        // isEnabled, isOffline, isOfflineMode, isLinksBlocked and isProfilesEnabled all return
        // hasActiveService().
        return hasActiveService();
    }

    public final boolean isOffline() {
        return hasActiveService();
    }

    public final boolean isOfflineMode() {
        return hasActiveService();
    }

    /** True when a registered user is signed in to any stored service. */
    public final boolean isSignedIn() {
        return serviceManager.hasAccounts();
    }

    public final boolean isLoggedIn() {
        // Same as isSignedIn.
        return isSignedIn();
    }

    /** Links that leave the app (phone, email, web) are blocked while an offline (local) service is in use. */
    public final boolean isLinksBlocked() {
        return hasActiveService();
    }

    /** Articles carry their analytics profiles while an offline (local) service is in use. */
    public final boolean isProfilesEnabled() {
        return hasActiveService();
    }

    /** True when the app configuration allows accounts (adding one, signing in). */
    public final boolean isAccountsEnabled() {
        return app.di3.AppComponent.getInstance().getConfig().accounts.enabled;
    }

    /** The sync manager's name for subscribe. */
    public final io.reactivex.disposables.Disposable addListener(ServiceListener listener) {
        return subscribe(listener);
    }

    /** Drops the refreshes still queued once nobody listens to the changes. */
    public final void stop() {
        // Queued refreshes are kept while anyone still observes changes.
        synchronized (changes) {
            if (!changes.hasObservers())
                worker.executor.getQueue().clear();
        }
    }

    /** The services of the next published change (the current one if any), one by one, as getCachedServices(flag) lists them. */
    public final io.reactivex.Observable<Service> observeChanges(boolean flag) {
        // The published list itself is ignored: the cache is read again when the first value
        // arrives, and the stream completes after that one list.
        return changes.take(1).flatMapIterable(list -> (List<Service>) getCachedServices(flag));
    }

    /**
     * A listener is a Consumer of service lists, so subscribe can pass it straight to the subject.
     */
    public interface ServiceListener extends io.reactivex.functions.Consumer<List<? extends Service>> {
    }
}
