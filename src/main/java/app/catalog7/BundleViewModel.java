/*
 * A ViewModel that exposes bundle and subscription state to the UI as LiveData, together with
 * busy, error-dialog and subscription-enabled flags. Construction resets all state, starts a
 * subscriptions load if one is needed, observes the subscription, update and network streams on
 * the main thread, and binds to the current service through updateService. updateService combines
 * the service's collection fetch with the bundle state through CombinedStateMerger and passes each
 * merged result to an app.listeners ResultConsumer. fetchProductModel and loginThenRetry set busy
 * around a background request, and on failure they show a retry dialog that calls the same method
 * again. Two disposable sets keep the long-lived event subscriptions apart from the per-service
 * requests that reset cancels.
 */
package app.catalog7;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ixnotor.model.IxnoTorSubscription;

import app.books.ServiceCollectionCache;

import app.bundles.BundleLoader;
import app.bundles.RunnableTask;

import app.core.ErrorAction;
import app.core.ErrorEvent;
import app.core.Result;
import app.core.ResourceReader;
import app.core.ResultDispatcher;
import app.core.SubscriptionInfo;

import app.di3.AppComponent;

import app.dispatch2.ServiceAddedFilter;
import app.dispatch2.ViewUpdateConsumer;

import app.feed2.CallbackHandler;

import app.purchase2.UserBundleProduct;

import app.remoteconfig.AppConfiguration;

import app.service2.CancelBundleTask;

import app.util.Closeables;

import io.reactivex.disposables.CompositeDisposable;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import app.bus.EventBus;

import events.NetworkEvent;
import events.UpdateEvent;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import subscriptions.SubscriptionManager;


import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.collections.EmptyList;

public final class BundleViewModel extends ViewModel {
    public final BundleLoader bundleRepo;
    /**
     * Holds the requests tied to the current service. reset and onCleared clear this set, which
     * drops in-flight work for an earlier service.
     */
    public final CompositeDisposable requestDisposables;
    public final ResourceReader resourcesManager;
    /**
     * Null until updateService runs, and null again after reset. fetchProductModel does nothing
     * while it is null.
     */
    public Service service;
    public final ServiceCollectionCache subscriptionRepository;
    /**
     * Holds the three stream subscriptions made in the constructor. Only onCleared clears them;
     * reset leaves them running.
     */
    public final CompositeDisposable subscriptions;

    /**
     * Value pairing the user's subscription info with the bundle product and bundle pairs.
     * Equality and hashing use both fields, and either field may be null.
     */
    public static final class CompositeViewModel {
        public final List<Pair<UserBundleProduct, Bundle>> bundleSubscriptions;
        public final SubscriptionInfo userSubscription;

        public CompositeViewModel(SubscriptionInfo subscriptionInfo, List<Pair<UserBundleProduct, Bundle>> list) {
            this.userSubscription = subscriptionInfo;
            this.bundleSubscriptions = list;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder("CompositeViewModel(userSubscription=");
            builder.append(this.userSubscription);
            builder.append(", bundleSubscriptions=");
            return builder.append(this.bundleSubscriptions).append(')').toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CompositeViewModel)) {
                return false;
            }
            CompositeViewModel compositeViewModel = (CompositeViewModel) obj;
            if (!Intrinsics.areEqual(this.userSubscription, compositeViewModel.userSubscription)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.bundleSubscriptions, compositeViewModel.bundleSubscriptions)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            SubscriptionInfo subscriptionInfo = this.userSubscription;
            int i = 0;
            // Uses the usual 31-based combination, with a null field hashing to 0. For example,
            // null info with a list hashing to 5 gives 0 * 31 + 5 = 5.
            int hashCode = (subscriptionInfo == null ? 0 : subscriptionInfo.hashCode()) * 31;
            List<Pair<UserBundleProduct, Bundle>> list = this.bundleSubscriptions;
            if (list != null) {
                i = list.hashCode();
            }
            return hashCode + i;
        }
    }

    public final AppConfiguration appSettings;
    public final MutableLiveData<Result<CompositeViewModel>> compositeState;
    public final MutableLiveData<Result<List<IxnoTorSubscription>>> bundleListState;
    public final MutableLiveData<Boolean> subscriptionEnabled;
    /**
     * Set to true while fetchProductModel or loginThenRetry has a request in flight. Both the
     * completion and the failure paths of each method set it back to false.
     */
    public final MutableLiveData<Boolean> busy;
    /**
     * Read once from the remote configuration at construction. When it is false, updateService
     * uses an empty successful bundle list instead of the loader's state.
     */
    public final boolean useCachedBundles;
    /**
     * Receives an ErrorEvent each time showErrorDialog is called.
     */
    public final MutableLiveData<ErrorEvent> errorDialog;

    public BundleViewModel(BundleLoader bundleLoader, ResourceReader resourceReader, ServiceCollectionCache serviceCollectionCache) {
        Intrinsics.checkNotNullParameter(bundleLoader, "bundleRepo");
        Intrinsics.checkNotNullParameter(resourceReader, "resourcesManager");
        Intrinsics.checkNotNullParameter(serviceCollectionCache, "subscriptionRepository");
        this.bundleRepo = bundleLoader;
        this.resourcesManager = resourceReader;
        this.subscriptionRepository = serviceCollectionCache;
        this.subscriptions = new CompositeDisposable();
        this.requestDisposables = new CompositeDisposable();
        this.compositeState = new MutableLiveData<>();
        this.subscriptionEnabled = new MutableLiveData<>();
        this.busy = new MutableLiveData<>();
        this.bundleListState = new MutableLiveData<>();
        this.errorDialog = new MutableLiveData<>();
        AppConfiguration config = AppComponent.getInstance().getConfig();
        this.appSettings = config;
        this.useCachedBundles = config.bundles.enabled;
        // reset runs before any stream is observed, so every LiveData starts from cleared values.
        reset();
        if (Closeables.needsLoading(SubscriptionManager.subscriptionsSubject.getValue())) {
            SubscriptionManager.observeSubscriptions().subscribe();
        }
        CompositeDisposable compositeDisposable = this.subscriptions;
        // All three event streams are observed on the Android main thread and kept in
        // subscriptions, so they stay active until onCleared.
        compositeDisposable.add(SubscriptionManager.subscriptionsSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultDispatcher(this, 0)));
        compositeDisposable.add(EventBus.instance.observe(UpdateEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackHandler(this, 0)));
        compositeDisposable.add(EventBus.instance.observe(NetworkEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ViewUpdateConsumer(this, 2)));
        // Binds at once if the search component already has a current service. Otherwise the state
        // stays reset until updateService is called.
        Service service = AppComponent.getInstance().getSearch().getCurrentService();
        if (service != null) {
            updateService(service);
        }
    }

    /**
     * Runs a CancelBundleTask for the product on an IO thread and handles its outcome on the main
     * thread. busy stays true until the outcome arrives.
     */
    public final void fetchProductModel(UserBundleProduct userBundleProduct, CompositeViewModel compositeViewModel) {
        Service service2 = this.service;
        if (service2 != null) {
            this.busy.setValue(Boolean.TRUE);
            CompositeDisposable disposables = this.requestDisposables;
            BundleLoader bundleLoader = this.bundleRepo;
            int productId = userBundleProduct.userProductId;
            Intrinsics.areEqual(service2, bundleLoader.service);
            CancelBundleTask task = new CancelBundleTask(productId, service2);
            // On success, RunnableTask runs first with the service, loader and product id. After
            // that, ActionRunnable kind 0 clears busy. An error goes instead to ResultConsumer
            // kind 0, which clears busy and offers a retry through ShowProductRunnable.
            io.reactivex.Completable completable = new io.reactivex.internal.operators.completable.CompletableFromAction(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new RunnableTask(service2, bundleLoader, productId));
            io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(new ResultConsumer(this, userBundleProduct, compositeViewModel, 0), new ActionRunnable(this, 0));
            completable.subscribe(observer);
            // Adding the observer to requestDisposables lets reset or onCleared cancel a request
            // that is still in flight.
            disposables.add(observer);
        }
    }

    /**
     * Reports whether the bundle list state holds an entry whose cid and service name both match.
     * An absent state or null data gives false.
     */
    public final boolean hasSubscription(String str, String str2) {
        List<IxnoTorSubscription> data;
        IxnoTorSubscription ixnoTorSubscription;
        Intrinsics.checkNotNullParameter(str, "cid");
        Intrinsics.checkNotNullParameter(str2, "serviceName");
        Result<List<IxnoTorSubscription>> d = this.bundleListState.getValue();
        int i = -1;
        if (d != null && (data = d.getData()) != null) {
            Iterator<IxnoTorSubscription> it = data.iterator();
            int i2 = 0;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                IxnoTorSubscription next = it.next();
                if (Intrinsics.areEqual(next.cid, str) && Intrinsics.areEqual(next.serviceName, str2)) {
                    i = i2;
                    break;
                }
                i2++;
            }
        }
        // The match index is used to read the entry back from the current value. For example, if
        // the third entry matches, i is 2 and data2.get(2) is checked for null.
        if (i != -1) {
            Result<List<IxnoTorSubscription>> d2 = this.bundleListState.getValue();
            List data2 = d2 == null ? null : d2.getData();
            ixnoTorSubscription = data2 == null ? null : (IxnoTorSubscription) data2.get(i);
        } else {
            ixnoTorSubscription = null;
        }
        return ixnoTorSubscription != null;
    }

    /**
     * Asks SubscriptionManager to remove the subscription for cid on the given service, passing z
     * as the third argument and false for the other flags. busy stays true until one of the
     * callbacks runs.
     */
    public final void loginThenRetry(final String str, final Service service2, final boolean z) {
        this.busy.setValue(Boolean.TRUE);
        SubscriptionManager.removeSubscriptionAsync(str, false, z, false, service2, new SubscriptionManager.SubscriptionCallback() {
            @Override
            public final void onFailure(String message) {
                BundleViewModel.this.busy.setValue(Boolean.FALSE);
                BundleViewModel bundleViewModel = BundleViewModel.this;
                // The retry button runs LoginRetryRunnable, which calls this method again with the
                // same cid, service and flag. A null message falls back to the generic
                // server-error text.
                bundleViewModel.showErrorDialog(message, new LoginRetryRunnable(bundleViewModel, str, service2, z));
            }

            @Override
            public final void onSuccess() {
                BundleViewModel.this.busy.setValue(Boolean.FALSE);
            }
        });
    }

    /**
     * Returns the model to the no-service state. It passes both result LiveData to
     * ServiceAddedFilter.clearResult, disables subscription and busy, and cancels all per-service
     * requests. The event subscriptions are kept.
     */
    public final void reset() {
        this.service = null;
        ServiceAddedFilter.clearResult(this.compositeState);
        this.subscriptionEnabled.setValue(Boolean.FALSE);
        this.busy.setValue(Boolean.FALSE);
        ServiceAddedFilter.clearResult(this.bundleListState);
        this.requestDisposables.clear();
    }

    /**
     * Posts an ErrorEvent built from the title, the message (or the server-error text when it is
     * null), a retry action that runs runnable, and a cancel action with no runnable.
     */
    public final void showErrorDialog(String str, Runnable runnable) {
        String str2;
        String stringResource = this.resourcesManager.getStringResource(com.evsanor.magnoliabn2.android.R.string.error_dialog_title);
        if (str == null) {
            str2 = this.resourcesManager.getStringResource(com.evsanor.magnoliabn2.android.R.string.error_contacting_server);
        } else {
            str2 = str;
        }
        this.errorDialog.setValue(new ErrorEvent(stringResource, str2, new ErrorAction(this.resourcesManager.getStringResource(com.evsanor.magnoliabn2.android.R.string.btn_retry), runnable), new ErrorAction(this.resourcesManager.getStringResource(com.evsanor.magnoliabn2.android.R.string.btn_cancel), null)));
    }

    public final void updateService(Service service2) {
        this.service = service2;
        MutableLiveData<Boolean> mutableLiveData = this.subscriptionEnabled;
        boolean z = true;
        // Subscription is enabled only for a non-null service whose user is not registered. For
        // example, a registered user's service sets subscriptionEnabled to false.
        if (service2 == null || service2.isRegisteredUser()) {
            z = false;
        }
        mutableLiveData.setValue(Boolean.valueOf(z));
        this.bundleRepo.refreshService();
        // without cached bundles the bundle list is an empty success
        io.reactivex.subjects.BehaviorSubject bundlesState = this.useCachedBundles ? this.bundleRepo.bundleIssuePairsState : io.reactivex.subjects.BehaviorSubject.createDefault(new Result.Success(EmptyList.INSTANCE, false));
        // combineLatest first emits once both sources have emitted, then again on every later
        // emission from either one. Each pair is merged by CombinedStateMerger.MERGER, and the
        // subscription joins requestDisposables so a later reset drops it.
        this.requestDisposables.add(io.reactivex.Observable.combineLatest(this.subscriptionRepository.fetchCollections(service2), bundlesState, CombinedStateMerger.MERGER).subscribe(new app.listeners.ResultConsumer(this, service2, 1)));
    }

    @Override
    public final void onCleared() {
        // Disposes both sets when the ViewModel is destroyed, so no stream calls back into it
        // afterwards.
        this.subscriptions.clear();
        this.requestDisposables.clear();
    }
}
