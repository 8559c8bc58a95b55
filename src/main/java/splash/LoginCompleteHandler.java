/*
 * Callback that takes an onboarding status, passes it to the shared OnboardingStatusController,
 * then either passes the splash or closes it. Unlike LoginResultHandler, it does no GDPR, sign-in
 * or navigation routing.
 */
package splash;

import app.onboarding2.OnboardingStatus;
import app.onboarding2.OnboardingStatusController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginCompleteHandler extends Lambda implements Function1 {
    public final SplashViewModel viewModel;

    public LoginCompleteHandler(SplashViewModel splashViewModel) {
        super(1);
        this.viewModel = splashViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        OnboardingStatus onboardingStatus = (OnboardingStatus) obj;
        Intrinsics.checkNotNullParameter(onboardingStatus, "it");
        OnboardingStatusController.Companion.getInstance().applyStatus(onboardingStatus);
        // Only these two statuses mark the splash as passed. UNKNOWN, NOT_COMPLETED and any other
        // value post a ClosedState instead.
        if (onboardingStatus == OnboardingStatus.COMPLETED || onboardingStatus == OnboardingStatus.CANCELLED_OR_ABORTED) {
            this.viewModel.markSplashPassed();
        } else {
            this.viewModel.splashState.setValue(new SplashState.ClosedState());
        }
        return Unit.INSTANCE;
    }
}
