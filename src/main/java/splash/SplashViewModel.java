/*
 * Decides whether the splash screen shows and which stage it is in, using the remote
 * configuration, stored preferences and the default service's registration. It publishes a coarse
 * SplashStage and one-shot SplashState values through two LiveData fields. On the routing path,
 * load or checkAuthorization feed an onboarding status to LoginResultHandler. That handler then
 * calls markAuthorizing, markSplashPassed or navigateTo, or sets the stage directly. The RxJava
 * subscriptions started here go into one CompositeDisposable, which onCleared clears.
 */
package splash;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.analytics.DispatchConsumer2;
import app.bus.EventBus;
import app.callbacks.PreferenceUtils;
import app.core.ServiceRepository;
import app.dispatch2.ViewerDispatchConsumer;
import events.NetworkEvent;
import app.onboarding2.OnboardingStatus;
import app.onboarding2.OnboardingStatusController;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.storage.OnboardingReenabled;

import com.evsanor.pressreader.android.core.Service;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SplashViewModel extends ViewModel {
    public final AppConfiguration appConfiguration;
    public final AppPreferences userSettings;

    /**
     * Starts as Loading or Closed in the constructor and later moves to Authorization, GDPR or
     * Closed.
     */
    public final MutableLiveData<SplashStage> splashStage = new MutableLiveData<>();

    /**
     * Holds the subscriptions started here and is handed to the onboarding check. It is cleared in
     * onCleared.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public final MutableLiveData<SplashState> splashState = new MutableLiveData<>();

    public final ServiceRepository serviceManager;

    public SplashViewModel(AppConfiguration appConfiguration, AppPreferences userSettings, ServiceRepository serviceManager) {
        super();
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        Intrinsics.checkNotNullParameter(userSettings, "userSettings");
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        this.appConfiguration = appConfiguration;
        this.userSettings = userSettings;
        this.serviceManager = serviceManager;
        // This needs all three fields assigned above, because needsSplash reads the configuration,
        // the preferences and the default service.
        this.splashStage.setValue(needsSplash() ? SplashStage.Loading : SplashStage.Closed);
        io.reactivex.disposables.CompositeDisposable compositeDisposable = this.disposables;
        EventBus eventBus = EventBus.INSTANCE;
        // Both event streams are delivered on the main thread, where LiveData.setValue may be
        // called.
        compositeDisposable.add(eventBus.observe(NetworkEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ViewerDispatchConsumer(this, 7)));
        this.disposables.add(eventBus.observe(OnboardingReenabled.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DispatchConsumer2(this, 4)));
    }

    public final void markSplashPassed() {
        // The flag is persisted on every call, even when the stage is already Closed.
        // isSplashPending and the routing in LoginResultHandler read this key.
        PreferenceUtils.setBoolean(this.userSettings.statePrefs, "is_splash_passed", true);
        SplashStage splashStage = SplashStage.Closed;
        // Skipped when the stage is already Closed, because setValue notifies observers even for
        // an unchanged value.
        if (this.splashStage.getValue() != splashStage) {
            this.splashStage.setValue(splashStage);
        }
    }

    public final void checkAuthorization(Function1<? super OnboardingStatus, Unit> lambda) {
        Service service;
        // With the experiment off, the handler runs at once on this thread with UNKNOWN. Otherwise
        // the status arrives later from the controller's check on the default service.
        if (this.userSettings.isShowOnboardingExperiment()) {
            service = app.core.Services.getDefaultService();
            OnboardingStatusController.Companion.getInstance().checkStatus(service, this.disposables, lambda);
            return;
        }
        lambda.invoke(OnboardingStatus.UNKNOWN);
    }

    public final void loadSubscription() {
        // Fetches on the Schedulers.io() scheduler and delivers on the main scheduler to
        // TrialEligibilityCombiner.e.
        this.disposables.add(io.reactivex.Single.fromCallable(ServiceTask.INSTANCE).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new TrialEligibilityCombiner(this)));
    }

    public final void markAuthorizing() {
        // The timestamp is written only on entering Authorization, so repeated calls keep the
        // first show time. shouldShowSplashLogin compares against it.
        if (this.splashStage.getValue() != SplashStage.Authorization) {
            this.splashStage.setValue(SplashStage.Authorization);
            long currentTimeMillis = System.currentTimeMillis();
            this.userSettings.statePrefs.edit().putLong("last_time_splash_login_shown", currentTimeMillis).apply();
        }
    }

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        this.disposables.clear();
    }

    public final boolean hasActiveService() {
        Service defaultService = this.serviceManager.getDefaultService();
        // A missing default service counts as not registered.
        return defaultService != null ? defaultService.isRegisteredUser() : false;
    }

    public final boolean isSplashPending() {
        // Pending only while splash is enabled in the configuration and the passed flag is unset;
        // an absent flag reads as false.
        return !this.userSettings.statePrefs.getBoolean("is_splash_passed", false) && this.appConfiguration.launch.splashEnabled;
    }

    public final boolean shouldShowSplashLogin() {
        boolean hasActiveService = hasActiveService();
        boolean show = false;
        // Only unregistered users with splash enabled qualify, and a missing
        // need_to_show_splash_login key counts as true.
        if (!hasActiveService && this.appConfiguration.launch.splashEnabled && this.userSettings.statePrefs.getBoolean("need_to_show_splash_login", true)) {
            AppConfiguration.LoginFrequency loginFrequency = this.appConfiguration.launch.splashFrequency;
            boolean due;
            // Example: with splashIntervalDays 2 and the last show 100,000,000 ms ago, EveryDay
            // needs 172,800,000 ms, so the login is not due. EveryTime is always due and Never is
            // never due.
            switch (loginFrequency) {
                case EveryTime:
                    due = true;
                    break;
                case EveryDay:
                    // True once the window since the last show has elapsed, e.g. 1 day gives
                    // 86,400,000 ms. The product is int arithmetic, so it overflows past about 24
                    // days.
                    due = System.currentTimeMillis() - this.userSettings.statePrefs.getLong("last_time_splash_login_shown", 0L) >= this.appConfiguration.launch.splashIntervalDays * 24 * 60 * 60 * 1000;
                    break;
                case Once:
                    // Due only while no show time is stored, since markAuthorizing writes the
                    // current, non-zero time.
                    due = this.userSettings.statePrefs.getLong("last_time_splash_login_shown", 0L) == 0L;
                    break;
                case Never:
                    due = false;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            if (due) {
                show = true;
            }
        }
        return show;
    }

    public final boolean needsSplash() {
        // A disabled remote configuration forces the splash. It is checked first, so the other two
        // checks are then skipped.
        return !this.appConfiguration.remote.enabled || shouldShowSplashLogin() || isSplashPending();
    }

    public final void navigateTo(String destination) {
        // Each call posts a fresh NavigateState, so observers see every navigation, even to the
        // same destination.
        this.splashState.setValue(new SplashState.NavigateState(destination));
    }

    public final MutableLiveData<SplashStage> getStage() {
        return this.splashStage;
    }

    public final MutableLiveData<SplashState> getState() {
        return this.splashState;
    }

    public final void openDestination(String destination) {
        navigateTo(destination);
    }

    /**
     * Ends the current splash step: GDPR consent comes first while it is pending, otherwise the
     * splash is passed.
     */
    public final void proceed() {
        if (this.appConfiguration.launch.gdprRequired && !this.userSettings.statePrefs.getBoolean("GdprAccepted", false)) {
            this.splashStage.setValue(SplashStage.GDPR);
        } else {
            markSplashPassed();
        }
    }

    /**
     * Reloads the stored services off the main thread, then checks the onboarding status and hands
     * it to handler on the main thread.
     */
    public final void load(Function1 handler) {
        ServiceRepository services = this.serviceManager;
        // A failed refresh does not stop the flow: both the success and the error callbacks go on
        // to checkAuthorization with the same handler.
        this.disposables.add(io.reactivex.Completable.fromAction(services::refresh).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(() -> checkAuthorization(handler), throwable -> checkAuthorization(handler)));
    }

    /**
     * Reloads the services and routes the start path again, as after a sign-in.
     */
    public final void refresh() {
        load(new LoginResultHandler(this));
    }

    public final boolean needsLoading() {
        // Gives the same answer as needsSplash, recomputed on each call.
        return needsSplash();
    }

    public final boolean hasServices() {
        // True when at least one service is stored.
        return !this.serviceManager.getServices().isEmpty();
    }

    public final boolean isAuthorized() {
        return hasActiveService();
    }
}
