/*
 * Kotlin one-argument function used as a callback. It receives the OnboardingStatus produced after
 * GDPR consent, applies it to the shared OnboardingStatusController, and then posts Proceed to the
 * view model's splashState.
 */
package splash;

import app.onboarding2.OnboardingStatus;
import app.onboarding2.OnboardingStatusController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Result handler for the services load after GDPR consent: it records the status, then lets the
 * splash proceed as it does when the services were already there.
 */
public final class GdprAcceptedHandler extends Lambda implements Function1 {
    public final SplashViewModel viewModel;

    public GdprAcceptedHandler(SplashViewModel splashViewModel) {
        // Passing 1 declares the lambda's arity to match Function1.
        super(1);
        this.viewModel = splashViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        OnboardingStatus onboardingStatus = (OnboardingStatus) obj;
        // A null status throws NullPointerException here, before any state changes.
        Intrinsics.checkNotNullParameter(onboardingStatus, "it");
        // The status is applied before Proceed is posted, so whatever reacts to Proceed already
        // sees it.
        OnboardingStatusController.Companion.getInstance().applyStatus(onboardingStatus);
        this.viewModel.splashState.setValue(new SplashState.Proceed());
        // Returns Unit because the function is used for its side effects only.
        return Unit.INSTANCE;
    }
}
