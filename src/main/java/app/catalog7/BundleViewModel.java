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

import ap.CompositeDisposable;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import app.bus.EventBus;

import events.NetworkEvent;
import events.UpdateEvent;

import java.util.Iterator;
import java.util.List;

import lq.Intrinsics;

import subscriptions.SubscriptionManager;

import ui2.BundleStateConsumer;

import up.Schedulers;

import yp.Pair;

import zo.AndroidSchedulers;

import zp.EmptyList;

public final class BundleViewModel extends ViewModel {
    public final BundleLoader bundleRepo;
    public final CompositeDisposable requestDisposables;
    public final ResourceReader resourcesManager;
    public Service service;
    public final ServiceCollectionCache subscriptionRepository;
    public final CompositeDisposable subscriptions;

    /**
     * Value type for the merged screen state; equality and hash cover both fields, either of which
     * may be null.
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
            if (!Intrinsics.a(this.userSubscription, compositeViewModel.userSubscription)) {
                return false;
            }
            if (!Intrinsics.a(this.bundleSubscriptions, compositeViewModel.bundleSubscriptions)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            SubscriptionInfo subscriptionInfo = this.userSubscription;
            int i = 0;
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
    public final MutableLiveData<Boolean> busy;
    public final boolean useCachedBundles;
    public final MutableLiveData<ErrorEvent> errorDialog;

    public BundleViewModel(BundleLoader bundleLoader, ResourceReader resourceReader, ServiceCollectionCache serviceCollectionCache) {
        Intrinsics.f(bundleLoader, "bundleRepo");
        Intrinsics.f(resourceReader, "resourcesManager");
        Intrinsics.f(serviceCollectionCache, "subscriptionRepository");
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
        // Read once at construction, so later config changes do not switch bundle sources for this
        // instance.
        this.useCachedBundles = config.bundles.enabled;
        // reset runs before the subscriptions below so the LiveData holds cleared values before
        // any update arrives.
        reset();
        // Triggers a subscription load only when the current subject value needs loading, avoiding
        // a repeat fetch.
        if (Closeables.needsLoading(SubscriptionManager.subscriptionsSubject.v())) {
            SubscriptionManager.observeSubscriptions().A();
        }
        CompositeDisposable compositeDisposable = this.subscriptions;
        compositeDisposable.b(SubscriptionManager.subscriptionsSubject.o(AndroidSchedulers.a()).p(new ResultDispatcher(this, 0)));
        compositeDisposable.b(EventBus.instance.observe(UpdateEvent.class).j(AndroidSchedulers.a()).k(new CallbackHandler(this, 0)));
        compositeDisposable.b(EventBus.instance.observe(NetworkEvent.class).j(AndroidSchedulers.a()).k(new ViewUpdateConsumer(this, 2)));
        Service service = AppComponent.getInstance().getSearch().getCurrentService();
        if (service != null) {
            // Without a current service, the screen stays in the reset state until updateService
            // is called.
            updateService(service);
        }
    }

    public final void fetchProductModel(UserBundleProduct userBundleProduct, CompositeViewModel compositeViewModel) {
        Service service2 = this.service;
        // Does nothing without a selected service, so busy is never set in that case.
        if (service2 != null) {
            this.busy.l(Boolean.TRUE);
            CompositeDisposable disposables = this.requestDisposables;
            BundleLoader bundleLoader = this.bundleRepo;
            int productId = userBundleProduct.userProductId;
            Intrinsics.a(service2, bundleLoader.currentService);
            CancelBundleTask task = new CancelBundleTask(productId, service2);
            // The cancel task runs on a background scheduler and the result is observed on the
            // main thread; the completion action clears busy and the error consumer clears busy
            // and shows a retry dialog.
            yo.b_2 completable = new gp.g_2(task).w(Schedulers.c).p(AndroidSchedulers.a()).j(new RunnableTask(service2, bundleLoader, productId));
            fp.f_2 observer = new fp.f_2(new ResultConsumer(this, userBundleProduct, compositeViewModel, 0), new ActionRunnable(this, 0));
            completable.a(observer);
            // Kept in requestDisposables so reset or onCleared disposes an in-flight request.
            disposables.b(observer);
        }
    }

    /**
     * True only if the current bundle list holds an entry matching both cid and serviceName; no
     * list gives false.
     */
    public final boolean hasSubscription(String str, String str2) {
        List<IxnoTorSubscription> data;
        IxnoTorSubscription ixnoTorSubscription;
        Intrinsics.f(str, "cid");
        Intrinsics.f(str2, "serviceName");
        Result<List<IxnoTorSubscription>> d = this.bundleListState.d();
        int i = -1;
        if (d != null && (data = d.getData()) != null) {
            Iterator<IxnoTorSubscription> it = data.iterator();
            int i2 = 0;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                IxnoTorSubscription next = it.next();
                if (Intrinsics.a(next.cid, str) && Intrinsics.a(next.serviceName, str2)) {
                    i = i2;
                    break;
                }
                i2++;
            }
        }
        if (i != -1) {
            Result<List<IxnoTorSubscription>> d2 = this.bundleListState.d();
            List data2 = d2 == null ? null : d2.getData();
            ixnoTorSubscription = data2 == null ? null : (IxnoTorSubscription) data2.get(i);
        } else {
            ixnoTorSubscription = null;
        }
        return ixnoTorSubscription != null;
    }

    /**
     * Sets busy until the callback; failure shows a dialog whose retry repeats this call with the
     * same arguments.
     */
    public final void loginThenRetry(final String str, final Service service2, final boolean z) {
        this.busy.l(Boolean.TRUE);
        SubscriptionManager.removeSubscriptionAsync(str, false, z, false, service2, new SubscriptionManager.SubscriptionCallback() {
            @Override
            public final void onFailure(String message) {
                BundleViewModel.this.busy.l(Boolean.FALSE);
                BundleViewModel bundleViewModel = BundleViewModel.this;
                bundleViewModel.showErrorDialog(message, new LoginRetryRunnable(bundleViewModel, str, service2, z));
            }

            @Override
            public final void onSuccess() {
                BundleViewModel.this.busy.l(Boolean.FALSE);
            }
        });
    }

    public final void reset() {
        this.service = null;
        ServiceAddedFilter.clearResult(this.compositeState);
        this.subscriptionEnabled.l(Boolean.FALSE);
        this.busy.l(Boolean.FALSE);
        ServiceAddedFilter.clearResult(this.bundleListState);
        // Disposes pending requests so a response for the previous service cannot update the
        // cleared state.
        this.requestDisposables.d();
    }

    public final void showErrorDialog(String str, Runnable runnable) {
        String str2;
        String stringResource = this.resourcesManager.getStringResource(com.evsanor.magnoliabn2.android.R.string.error_dialog_title);
        // A null message falls back to the generic server error string.
        if (str == null) {
            str2 = this.resourcesManager.getStringResource(com.evsanor.magnoliabn2.android.R.string.error_contacting_server);
        } else {
            str2 = str;
        }
        this.errorDialog.l(new ErrorEvent(stringResource, str2, new ErrorAction(this.resourcesManager.getStringResource(com.evsanor.magnoliabn2.android.R.string.btn_retry), runnable), new ErrorAction(this.resourcesManager.getStringResource(com.evsanor.magnoliabn2.android.R.string.btn_cancel), null)));
    }

    public final void updateService(Service service2) {
        this.service = service2;
        MutableLiveData<Boolean> mutableLiveData = this.subscriptionEnabled;
        boolean z = true;
        // Subscription is enabled only for a non-null service whose user is not registered.
        if (service2 == null || service2.isRegisteredUser()) {
            z = false;
        }
        mutableLiveData.l(Boolean.valueOf(z));
        this.bundleRepo.refreshService();
        // without cached bundles the bundle list is an empty success
        vp.a_2 bundlesState = this.useCachedBundles ? this.bundleRepo.bundleIssuePairsState : vp.a_2.u(new Result.Success(EmptyList.INSTANCE, false));
        // Combines collections and bundle state through MERGER; added to requestDisposables so
        // reset cancels it.
        this.requestDisposables.b(yo.o_2.f(this.subscriptionRepository.fetchCollections(service2), bundlesState, CombinedStateMerger.MERGER).p(new BundleStateConsumer(this, service2, 1)));
    }

    @Override
    public final void onCleared() {
        // Both containers are disposed so no stream outlives the ViewModel.
        this.subscriptions.d();
        this.requestDisposables.d();
    }
}
