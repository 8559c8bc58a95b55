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
import disposables.CompositeDisposable;
import events.DispatchEvent;
import events.NetworkEvent;
import events.ServiceRemovedEvent;
import events.ReloadEvent;
import events.UpdateEvent;
import internals.DisposableHelper;
import intrinsics.Intrinsics;
import java.util.Iterator;
import java.util.List;
import observers.ConsumerSingleObserver;
import observers.LambdaObserver;
import reactivex.Observable;
import reactivex.Single;
import rxandroid.AndroidSchedulers;
import schedulers.Schedulers;
import singles.SingleFromCallable;
import singles.SingleOnErrorReturn;
import subjects.BehaviorSubject;
import tuples.Pair;

/**
 * Holds the state for bundles and bundle issues for the current service. Each async result is
 * checked against the state captured at start so that late replies are dropped.
 */
public final class BundleLoader {
    public BehaviorSubject<Result<List<Pair<UserBundleProduct, Bundle>>>> bundleIssuePairsState;
    public BehaviorSubject<Result<List<Bundle>>> cachedBundlesState;
    public final Context context;
    public final CompositeDisposable disposables;
    public LambdaObserver bundlesDisposable;
    public final BehaviorSubject<Result<List<Bundle>>> bundlesState;
    public boolean loading;
    public boolean pendingReload;
    public Service service;
    public LambdaObserver statusDisposable;
    public final ServiceCollectionCache subscriptionRepository;
    public final BehaviorSubject<Result<List<UserBundleProduct>>> issuesState;

    public BundleLoader(Context context, ServiceCollectionCache subscriptionRepository) {
        Intrinsics.f(context, "context");
        Intrinsics.f(subscriptionRepository, "subscriptionRepository");
        this.context = context;
        this.subscriptionRepository = subscriptionRepository;
        // Event subscriptions are collected here and never disposed
        CompositeDisposable eventDisposables = new CompositeDisposable();
        this.disposables = new CompositeDisposable();
        // Every state starts as Loading, so anyone observing gets a value at once.
        this.bundlesState = BehaviorSubject.u(new Result.Loading<>());
        this.issuesState = BehaviorSubject.u(new Result.Loading<>());
        this.cachedBundlesState = BehaviorSubject.u(new Result.Loading<>());
        this.bundleIssuePairsState = BehaviorSubject.u(new Result.Loading<>());
        eventDisposables.b(EventBus.instance.listen(NetworkEvent.class).j(AndroidSchedulers.a()).k(new ResultHandler(this, 3)));
        eventDisposables.b(EventBus.instance.listen(ServiceRemovedEvent.class).j(AndroidSchedulers.a()).k(new EventHandler(this, 3)));
        eventDisposables.b(EventBus.instance.listen(ReloadEvent.class).j(AndroidSchedulers.a()).k(new EventConsumer(this, 0)));
        eventDisposables.b(EventBus.instance.listen(UpdateEvent.class).j(AndroidSchedulers.a()).k(new TaskCallback(this, 1)));
        eventDisposables.b(EventBus.instance.listen(DispatchEvent.class).j(AndroidSchedulers.a()).k(new DispatchCallback(this, 4)));
        this.refreshService();
    }

    public final void loadBundles(Service service, List<Bundle> list) {
        // Captured before loading begins so that the callbacks can spot a newer load and ignore
        // their own result.
        Result<List<Bundle>> currentResource = this.bundlesState.v();
        this.loading = true;
        this.pendingReload = false;
        CompositeDisposable compositeDisposable = this.disposables;
        BundleLoadTask bundleLoadTask = new BundleLoadTask(service, this, list);
        Single single = new SingleFromCallable<>(bundleLoadTask).F(Schedulers.b).u(AndroidSchedulers.a());
        BundlesLoadedConsumer onSuccess = new BundlesLoadedConsumer(this, currentResource, list, service);
        ActionConsumer onError = new ActionConsumer(this, currentResource, 0);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        single.c(observer);
        compositeDisposable.b(observer);
    }

    /**
     * Loads again only when there is data and no bundle has any issues. During a load it only sets
     * pendingReload, and the running load acts on it when it ends.
     */
    public final void reloadIfNeeded() {
        Service service = com.bumptech.glide.manager.f_2.a();
        if (service == null) {
            return;
        }
        Result<List<Bundle>> resource = this.bundlesState.v();
        List<Bundle> list;
        if (resource != null) {
            list = resource.getData();
        } else {
            list = null;
        }
        if (list != null) {
            boolean loading = this.loading;
            int shouldLoad = 0;
            decide: {
                if (loading) {
                    this.pendingReload = true;
                } else {
                    Result<List<Bundle>> current = this.bundlesState.v();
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
                                } while (((Bundle) iterator.next()).issues.isEmpty());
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
        Service service = com.bumptech.glide.manager.f_2.a();
        if (service == null) {
            return;
        }
        boolean serviceChanged = !Intrinsics.a(service, this.service);
        int reloadBundles;
        // Each state reloads when the service changed or when its current value needs loading.
        if (!serviceChanged && !Closeables.needsLoading(this.bundlesState.v())) {
            reloadBundles = 0;
        } else {
            reloadBundles = 1;
        }
        int reloadIssues;
        if (!serviceChanged && !Closeables.needsLoading(this.issuesState.v())) {
            reloadIssues = 0;
        } else {
            reloadIssues = 1;
        }
        // The service is set before subscribing so that ServiceResourceConsumer's check passes for
        // this service.
        this.service = service;
        if (reloadBundles != 0) {
            this.loading = false;
            this.pendingReload = false;
            // The placeholder must be published before currentResource is read; the callbacks
            // compare against this exact object.
            this.bundlesState.c(new Result.Data<>(null, 3));
            Result<List<Bundle>> currentResource = this.bundlesState.v();
            CompositeDisposable compositeDisposable = this.disposables;
            IssueBundleLoader issueBundleLoader = new IssueBundleLoader(service, 1);
            Single single = new SingleFromCallable<>(issueBundleLoader).F(Schedulers.c).u(AndroidSchedulers.a());
            ErrorSuppressor errorSuppressor = ErrorSuppressor.INSTANCE;
            // A failed fetch produces an empty list instead of an error, so onError is not called
            // for fetch failures.
            Single fallbackSingle = new SingleOnErrorReturn<>(single, errorSuppressor, null);
            BundlesListConsumer onSuccess = new BundlesListConsumer(currentResource, this, service);
            ResourceErrorConsumer onError = new ResourceErrorConsumer(currentResource, this, 0);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
            fallbackSingle.c(observer);
            compositeDisposable.b(observer);
        }
        if (reloadIssues != 0) {
            Result.Data<List<UserBundleProduct>> loadingResource = new Result.Data<>(null, 3);
            this.issuesState.c(loadingResource);
            CompositeDisposable compositeDisposable = this.disposables;
            UserBundleLoader userBundleLoader = new UserBundleLoader(service, 1);
            Single single = new SingleFromCallable<>(userBundleLoader).F(Schedulers.c).y().u(AndroidSchedulers.a());
            MultiConsumer onSuccess = new MultiConsumer(this, loadingResource, 0);
            ErrorHandlingConsumer onError = new ErrorHandlingConsumer(this, loadingResource, 1);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
            single.c(observer);
            compositeDisposable.b(observer);
        }
        if (reloadBundles != 0 || reloadIssues != 0) {
            LambdaObserver previousStatus = this.statusDisposable;
            if (previousStatus != null) {
                // The old combined subscription is disposed first so that two streams never write
                // to bundleIssuePairsState.
                DisposableHelper.dispose(previousStatus);
            }
            this.statusDisposable = (LambdaObserver) Observable.f(this.bundlesState, this.issuesState, ResourceCombiner.quadCombiner).o(AndroidSchedulers.a()).p(new ServiceResourceConsumer(this, service));
        }
        if (serviceChanged) {
            LambdaObserver previousBundles = this.bundlesDisposable;
            if (previousBundles != null) {
                DisposableHelper.dispose(previousBundles);
            }
            this.bundlesDisposable = (LambdaObserver) Observable.f(this.subscriptionRepository.fetchCollections(service), this.bundlesState, StatusCombiner.INSTANCE).o(AndroidSchedulers.a()).p(new LoadResultConsumer(this, service));
        } else if (Closeables.needsLoading(this.cachedBundlesState.v())) {
            this.subscriptionRepository.fetchCollections(service);
        }
    }
}
