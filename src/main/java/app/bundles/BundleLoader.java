/*
 * Keeps the bundle catalog and the user's bundle products for the current default service in
 * BehaviorSubjects, reloading them when the service changes or a state still needs loading.
 * refreshService starts a list load whose result, through BundlesListConsumer, feeds loadBundles,
 * and BundlesLoadedConsumer or ActionConsumer then settles bundlesState. Each async callback holds
 * the Result that was current when its request began and acts only while bundlesState or
 * issuesState still equals it, so answers for an older load or service are dropped. Listeners on
 * the event bus, set up in the constructor, handle network, service-removed, reload, update and
 * dispatch events on the main thread.
 */
package app.bundles;

import android.content.Context;

import app.books.ServiceCollectionCache;
import app.catalog3.UserBundleLoader;
import app.core.IssueBundleLoader;
import app.core.Result;
import app.dispatch2.ResultHandler;
import app.purchase2.UserBundleProduct;
import app.registration.EventHandler;
import app.service2.TaskCallback;
import app.subscriptions.ErrorHandlingConsumer;
import app.subscriptions.LoadResultConsumer;
import app.ui.DispatchCallback;
import app.util.Closeables;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import app.bus.EventBus;
import combiners.StatusCombiner;
import io.reactivex.disposables.CompositeDisposable;
import events.DispatchEvent;
import events.NetworkEvent;
import events.ServiceRemovedEvent;
import events.ReloadEvent;
import events.UpdateEvent;
import io.reactivex.internal.disposables.DisposableHelper;
import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;
import java.util.List;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Pair;

public final class BundleLoader {
    /**
     * Combined bundles-and-issues result, republished by ServiceResourceConsumer from the
     * combination built in refreshService.
     */
    public BehaviorSubject<Result<List<Pair<UserBundleProduct, Bundle>>>> bundleIssuePairsState;
    /**
     * Checked in refreshService: with an unchanged service and a value that needs loading,
     * fetchCollections is requested again.
     */
    public BehaviorSubject<Result<List<Bundle>>> cachedBundlesState;
    public final Context context;
    /**
     * Collects the observers of every load started by refreshService and loadBundles.
     */
    public final CompositeDisposable disposables;
    /**
     * Subscription combining the repository's collections with bundlesState; on each service
     * change the old one is disposed before a new one is stored.
     */
    public LambdaObserver bundlesDisposable;
    /**
     * Starts as Loading; its current value doubles as the token callbacks compare against to spot
     * stale results.
     */
    public final BehaviorSubject<Result<List<Bundle>>> bundlesState;
    /**
     * True from loadBundles until its success or error callback runs for a still-current result.
     */
    public boolean loading;
    /**
     * Set when reloadIfNeeded is called during a running load; BundlesLoadedConsumer starts
     * another load if that run reports false.
     */
    public boolean pendingReload;
    /**
     * The service the states were last loaded for; null until the first refreshService finds a
     * default service.
     */
    public Service service;
    /**
     * Subscription feeding bundleIssuePairsState; the previous one is disposed before it is
     * replaced, so only one is kept.
     */
    public LambdaObserver statusDisposable;
    public final ServiceCollectionCache subscriptionRepository;
    /**
     * Bundle products for the service, set by MultiConsumer kind 0 when the load started in
     * refreshService finishes.
     */
    public final BehaviorSubject<Result<List<UserBundleProduct>>> issuesState;

    public BundleLoader(Context context, ServiceCollectionCache subscriptionRepository) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(subscriptionRepository, "subscriptionRepository");
        this.context = context;
        this.subscriptionRepository = subscriptionRepository;
        // Event subscriptions are collected here and never disposed
        CompositeDisposable eventDisposables = new CompositeDisposable();
        this.disposables = new CompositeDisposable();
        this.bundlesState = BehaviorSubject.createDefault(new Result.Loading<>());
        this.issuesState = BehaviorSubject.createDefault(new Result.Loading<>());
        this.cachedBundlesState = BehaviorSubject.createDefault(new Result.Loading<>());
        this.bundleIssuePairsState = BehaviorSubject.createDefault(new Result.Loading<>());
        eventDisposables.add(EventBus.instance.listen(NetworkEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler(this, 3)));
        eventDisposables.add(EventBus.instance.listen(ServiceRemovedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventHandler(this, 3)));
        eventDisposables.add(EventBus.instance.listen(ReloadEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventConsumer(this, 0)));
        eventDisposables.add(EventBus.instance.listen(UpdateEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new TaskCallback(this, 1)));
        eventDisposables.add(EventBus.instance.listen(DispatchEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchCallback(this, 4)));
        // Starts loading for the current default service at once, so subscribers get data without
        // a first call to load.
        this.refreshService();
    }

    public final BehaviorSubject<Result<List<Bundle>>> getBundles() {
        return bundlesState;
    }

    /** Loads the current service's bundles when the service changed or they need loading. */
    public final void load() {
        refreshService();
    }

    public final void loadBundles(Service service, List<Bundle> list) {
        // The value captured here is what both callbacks compare to later; any emission in between
        // makes them ignore their result.
        Result<List<Bundle>> currentResource = this.bundlesState.getValue();
        // pendingReload is cleared because this load supersedes any reload requested earlier.
        this.loading = true;
        this.pendingReload = false;
        CompositeDisposable compositeDisposable = this.disposables;
        BundleLoadTask bundleLoadTask = new BundleLoadTask(service, this, list);
        // BundleLoadTask runs on the computation scheduler and its Boolean answer arrives on the
        // main thread.
        Single single = new SingleFromCallable<>(bundleLoadTask).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
        BundlesLoadedConsumer onSuccess = new BundlesLoadedConsumer(this, currentResource, list, service);
        ActionConsumer onError = new ActionConsumer(this, currentResource, 0);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        single.subscribe(observer);
        compositeDisposable.add(observer);
    }

    public final void reloadIfNeeded() {
        // Without a default service nothing is reloaded.
        Service service = app.core.Services.getDefaultService();
        if (service == null) {
            return;
        }
        Result<List<Bundle>> resource = this.bundlesState.getValue();
        List<Bundle> list;
        if (resource != null) {
            list = resource.getData();
        } else {
            list = null;
        }
        // A null list means there are no bundles yet to load issues for, so nothing starts here.
        if (list != null) {
            boolean loading = this.loading;
            int shouldLoad = 0;
            decide: {
                // During a running load the request is only remembered; BundlesLoadedConsumer acts
                // on it when that run returns false.
                if (loading) {
                    this.pendingReload = true;
                } else {
                    Result<List<Bundle>> current = this.bundlesState.getValue();
                    scan: {
                        if (current != null) {
                            Iterable iterable = current.getData();
                            if (iterable != null) {
                                Iterator iterator = iterable.iterator();
                                // Reload only when no bundle has any issues yet
                                do {
                                    if (!iterator.hasNext()) {
                                        break scan;
                                    }
                                } while (((Bundle) iterator.next()).publications.isEmpty());
                                // Reaching here means some bundle has publications, so shouldLoad
                                // stays 0. For example, bundles with 0, 0 and 2 publications stop
                                // at the third and load nothing, while all zeros or an empty list
                                // fall through to shouldLoad = 1.
                                break decide;
                            }
                        }
                    }
                    shouldLoad = 1;
                }
            }
            if (shouldLoad != 0) {
                this.loadBundles(service, list);
            }
        }
    }

    public final void refreshService() {
        Service service = app.core.Services.getDefaultService();
        if (service == null) {
            return;
        }
        // Services are compared with equals; the first call always counts as a change because
        // this.service starts null.
        boolean serviceChanged = !Intrinsics.areEqual(service, this.service);
        int reloadBundles;
        // Each state reloads when the service changed or Closeables.needsLoading reports its
        // current value, so an unchanged service with loaded data starts no request.
        if (!serviceChanged && !Closeables.needsLoading(this.bundlesState.getValue())) {
            reloadBundles = 0;
        } else {
            reloadBundles = 1;
        }
        int reloadIssues;
        if (!serviceChanged && !Closeables.needsLoading(this.issuesState.getValue())) {
            reloadIssues = 0;
        } else {
            reloadIssues = 1;
        }
        this.service = service;
        if (reloadBundles != 0) {
            // Resetting the flags drops any reload pending for an earlier load, and publishing a
            // fresh reset value makes callbacks holding an earlier, unequal value ignore their
            // results.
            this.loading = false;
            this.pendingReload = false;
            this.bundlesState.onNext(new Result.Data<>(null, 3));
            Result<List<Bundle>> currentResource = this.bundlesState.getValue();
            CompositeDisposable compositeDisposable = this.disposables;
            IssueBundleLoader issueBundleLoader = new IssueBundleLoader(service, 1);
            Single single = new SingleFromCallable<>(issueBundleLoader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            ErrorSuppressor errorSuppressor = ErrorSuppressor.INSTANCE;
            // A failed list fetch turns into an empty list through ErrorSuppressor, so the success
            // path runs and loadBundles gets no bundles.
            Single fallbackSingle = new SingleOnErrorReturn<>(single, errorSuppressor, null);
            BundlesListConsumer onSuccess = new BundlesListConsumer(currentResource, this, service);
            ResourceErrorConsumer onError = new ResourceErrorConsumer(currentResource, this, 0);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
            fallbackSingle.subscribe(observer);
            compositeDisposable.add(observer);
        }
        if (reloadIssues != 0) {
            // This reset value is also the token MultiConsumer and ErrorHandlingConsumer compare
            // against issuesState.
            Result.Data<List<UserBundleProduct>> loadingResource = new Result.Data<>(null, 3);
            this.issuesState.onNext(loadingResource);
            CompositeDisposable compositeDisposable = this.disposables;
            UserBundleLoader userBundleLoader = new UserBundleLoader(service, 1);
            // onTerminateDetach drops the links between upstream and observer once the Single
            // ends.
            Single single = new SingleFromCallable<>(userBundleLoader).subscribeOn(Schedulers.io()).onTerminateDetach().observeOn(AndroidSchedulers.mainThread());
            MultiConsumer onSuccess = new MultiConsumer(this, loadingResource, 0);
            ErrorHandlingConsumer onError = new ErrorHandlingConsumer(this, loadingResource, 1);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
            single.subscribe(observer);
            compositeDisposable.add(observer);
        }
        // The status combination is rebuilt only when a load started; the service passed in lets
        // ServiceResourceConsumer ignore emissions after a later switch.
        if (reloadBundles != 0 || reloadIssues != 0) {
            LambdaObserver previousStatus = this.statusDisposable;
            if (previousStatus != null) {
                DisposableHelper.dispose(previousStatus);
            }
            this.statusDisposable = (LambdaObserver) Observable.combineLatest(this.bundlesState, this.issuesState, ResourceCombiner.quadCombiner).observeOn(AndroidSchedulers.mainThread()).subscribe(new ServiceResourceConsumer(this, service));
        }
        if (serviceChanged) {
            LambdaObserver previousBundles = this.bundlesDisposable;
            if (previousBundles != null) {
                DisposableHelper.dispose(previousBundles);
            }
            // Only a service change rebuilds the subscription combining fetchCollections with
            // bundlesState.
            this.bundlesDisposable = (LambdaObserver) Observable.combineLatest(this.subscriptionRepository.fetchCollections(service), this.bundlesState, StatusCombiner.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadResultConsumer(this, service));
        } else if (Closeables.needsLoading(this.cachedBundlesState.getValue())) {
            // Otherwise fetchCollections is called for its side effect when the cached state needs
            // loading; its return value is not subscribed to here.
            this.subscriptionRepository.fetchCollections(service);
        }
    }
}
