/*
 * Drives the free-trial flow for one activity. startTrial sends accounts with no default service,
 * or with a device account, to authorization. Otherwise it calls loadEligibility, which fetches
 * eligibility, combines it in TrialResponseMapper with profile, subscription and unlimited-access
 * data, and hands the result to TrialEligibilityConsumer on the main thread. Every subscription,
 * including the account and authorization event listeners added at construction, lives in one
 * CompositeDisposable. dispose clears all of them together.
 */
package app.trial;

import android.app.Activity;
import android.content.Context;

import app.bus.EventBus;
import app.catalog3.TaskDispatcher;
import app.core.ServiceManager;
import app.di3.AppComponent;
import app.di3.DataComponent;
import app.events.AccountStateEvent;
import app.events.AuthorizationEvent;
import app.navigation.PageNavigator;
import app.service2.TrialEligibilityRepository;
import app.subscription.SubscriptionRepository;
import app.subscription.UserProfileRepository;
import sync.SyncController;
import app.ui.DispatchingConsumer;
import app.ui.ResultConsumer;
import app.util.AppUtils;

import io.reactivex.disposables.CompositeDisposable;

import app.core.Services;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import java.util.Objects;

import androidx.appcompat.view.ContextThemeWrapper;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class TrialPresenter {
    public TrialEligibilityRepository serviceController;
    /**
     * clear, unlike dispose, leaves this container usable, so a later loadEligibility can still
     * add to it. The event listeners removed by clear are not re-added, though.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public SubscriptionRepository preferences;
    public UserProfileRepository subscriptions;
    public final Activity activity;
    public PageNavigator navigator;

    public TrialPresenter(Activity activity) {
        // All repositories come from the application's data graph, so the presenter must be
        // created after that graph exists.
        DataComponent dataComponent = AppComponent.getInstance().graph;
        AppUtils platformModule = dataComponent.platformModule;
        app.core.ServiceRepository serviceManager = dataComponent.clientProvider.get();
        Objects.requireNonNull(platformModule);
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        this.serviceController = new TrialEligibilityRepository(serviceManager);
        this.preferences = dataComponent.issuesRepoProvider.get();
        this.subscriptions = dataComponent.issuesProvider.get();
        this.activity = activity;
        this.navigator = AppComponent.getInstance().getSettingsStore();
        // Both event streams are observed on the main thread because their consumers act on this
        // presenter's UI.
        this.disposables.add(EventBus.instance.listen(AccountStateEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer(this, 2)));
        this.disposables.add(EventBus.instance.listen(AuthorizationEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new TaskDispatcher(this, 0)));
    }

    public final void loadEligibility(boolean silent) {
        Service curService = Services.getDefaultService();
        // Eligibility is fetched on the io scheduler and delivered on the main thread.
        // SyncController is applied after observeOn, with a themed context. Errors from any step,
        // including the zipped sources, go to DispatchingConsumer with kind 1.
        this.disposables.add(this.serviceController.currentTrialEligibility()
                .flatMap(new TrialResponseMapper(this, curService, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new SyncController<>(createContext()))
                .subscribe(new TrialEligibilityConsumer(this, silent), new DispatchingConsumer(this, 1)));
    }

    public final TrialPresenter startTrial() {
        Service curService = Services.getDefaultService();
        // A missing default service and a device account are treated alike: the user is sent to
        // authorization and no eligibility is loaded.
        if (curService == null || curService.isDeviceAccount()) {
            this.navigator.showAuthorizationFragment(
                    PageNavigator.findRouterFragment(this.activity),
                    null, -1);
        } else {
            // Passes silent as false, so an eligible account gets the confirmation dialog from this
            // path.
            loadEligibility(false);
        }
        // Returning the presenter lets a caller create it and start the trial in one expression.
        return this;
    }

    /**
     * Clears the eligibility request and both event listeners. Dialog handlers call this when the
     * flow ends.
     */
    public final void dispose() {
        this.disposables.clear();
    }

    /**
     * Each call builds a new themed wrapper around the activity, so dialogs created from it use
     * that theme.
     */
    public final Context createContext() {
        return new ContextThemeWrapper(this.activity, R.style.Theme_Pressreader);
    }
}
