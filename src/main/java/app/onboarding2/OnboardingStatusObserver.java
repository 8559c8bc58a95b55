/*
 * Provides one shared one-argument function that hands an OnboardingStatus to applyStatus on the
 * controller from getInstance, then returns Unit. It fits checkStatus's completion parameter, so a
 * fetched status can be applied directly.
 */
package app.onboarding2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class OnboardingStatusObserver extends Lambda implements Function1 {
    public static final OnboardingStatusObserver INSTANCE = new OnboardingStatusObserver();

    public OnboardingStatusObserver() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        OnboardingStatus onboardingStatus = (OnboardingStatus) obj;
        // A null argument passes the cast but throws here, before the controller is looked up.
        Intrinsics.checkNotNullParameter(onboardingStatus, "onboardingStatus");
        OnboardingStatusController.Companion.getInstance().applyStatus(onboardingStatus);
        return Unit.INSTANCE;
    }
}
