/*
 * Callback for the onboarding check that first reconciles the local and server onboarding status,
 * then picks where the splash goes next. Phase one runs only for a known status. It updates
 * preferences, may send a status to the server, and tells the controller's completionCallback
 * whether onboarding counts as cancelled. Phase two always runs and makes exactly one change: the
 * splash stage, a splash state or a navigation on the view model, with the branches checked in a
 * fixed priority order.
 */
package splash;

import app.callbacks.PreferenceUtils;
import app.di3.AppComponent;
import app.onboarding2.OnboardingStatus;
import app.onboarding2.OnboardingStatusController;
import app.remoteconfig.AppPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginResultHandler extends Lambda implements Function1 {
    public final SplashViewModel viewModel;

    public LoginResultHandler(SplashViewModel splashViewModel) {
        super(1);
        this.viewModel = splashViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        io.reactivex.Single single;
        boolean cancelled;
        OnboardingStatus onboardingStatus = (OnboardingStatus) obj;
        Intrinsics.checkNotNullParameter(onboardingStatus, "it");
        // UNKNOWN, which checkAuthorization passes when the onboarding experiment is off, skips
        // straight to routing.
        if (onboardingStatus != OnboardingStatus.UNKNOWN) {
            OnboardingStatusController onboardingStatusController = OnboardingStatusController.Companion.getInstance();
            AppPreferences user = AppComponent.getInstance().getUser();
            if (onboardingStatus == OnboardingStatus.COMPLETED) {
                AppComponent.getInstance().getUser().completeOnboarding();
                single = null;
                cancelled = false;
            } else if (onboardingStatus == OnboardingStatus.CANCELLED_OR_ABORTED) {
                AppPreferences currentUser = AppComponent.getInstance().getUser();
                currentUser.disableOnboarding();
                currentUser.updateBannerRotation();
                // A user who already passed onboarding locally is reported to the server as
                // COMPLETED rather than as cancelled.
                if (user.isOnboardingPassed()) {
                    single = new app.onboarding2.OnboardingApi().sendStatus(OnboardingStatus.COMPLETED);
                    cancelled = false;
                } else {
                    single = null;
                    cancelled = true;
                }
            } else if (onboardingStatus != OnboardingStatus.NOT_COMPLETED) {
                single = null;
                cancelled = false;
            } else if (user.isOnboardingPassed()) {
                single = new app.onboarding2.OnboardingApi().sendStatus(OnboardingStatus.COMPLETED);
                cancelled = false;
            } else if (user.isShowOnboardingExperiment() && !user.statePrefs.getBoolean("need_show_onboarding", false) && !user.statePrefs.getBoolean("need_show_onboarding_intro", false)) {
                single = new app.onboarding2.OnboardingApi().sendStatus(OnboardingStatus.CANCELLED_OR_ABORTED);
                cancelled = true;
            } else {
                single = null;
                cancelled = false;
            }
            if (single != null) {
                // The request is only subscribed and its result is ignored. Its disposable joins
                // the controller's set.
                onboardingStatusController.disposables.add(single.subscribe());
            }
            onboardingStatusController.completionCallback.invoke(Boolean.valueOf(cancelled));
        }
        // A registered user on the default service also makes shouldShowSplashLogin false and
        // skips the onboarding-navigation branch below.
        boolean hasActiveService = this.viewModel.hasActiveService();
        SplashViewModel splashViewModel = this.viewModel;
        boolean gdprPending = splashViewModel.appConfiguration.launch.gdprRequired && !splashViewModel.userSettings.statePrefs.getBoolean("GdprAccepted", false);
        if (hasActiveService) {
            // This is written before the checks below, which read the same key through
            // isSplashPending.
            PreferenceUtils.setBoolean(this.viewModel.userSettings.statePrefs, "is_splash_passed", true);
        }
        // Order matters: pending GDPR consent wins over every other branch.
        if (gdprPending) {
            this.viewModel.splashStage.setValue(SplashStage.GDPR);
        } else if (this.viewModel.isSplashPending() || this.viewModel.shouldShowSplashLogin()) {
            this.viewModel.markAuthorizing();
        } else if (!hasActiveService && this.viewModel.userSettings.isShowOnboardingExperiment() && !this.viewModel.appConfiguration.launch.splashEnabled && !this.viewModel.userSettings.isOnboardingPassed()) {
            SplashViewModel targetViewModel = this.viewModel;
            boolean hideSignUp = targetViewModel.appConfiguration.launch.hideSignUp;
            // Sign-up is chosen only when sign-up and login are both shown and sign-up is
            // available; otherwise the home destination is used.
            targetViewModel.navigateTo((!hideSignUp && !targetViewModel.appConfiguration.launch.hideLogin && targetViewModel.appConfiguration.launch.signUpAvailable) ? "DESTINATION_SCREEN_SIGN_UP" : "DESTINATION_SCREEN_HOME");
        } else if (this.viewModel.userSettings.isShowOnboardingExperiment() && this.viewModel.userSettings.statePrefs.getBoolean("need_show_onboarding_intro", false)) {
            this.viewModel.splashState.setValue(new SplashState.ClosedState());
        } else {
            this.viewModel.markSplashPassed();
        }
        return Unit.INSTANCE;
    }
}
