/*
 * Kotlin no-argument callback that asks the onboarding fragment's view model to navigate back and
 * returns Unit. The view model is read when the callback is invoked, not when it is built, so
 * invoking it before the view model is set throws the uninitialized-property exception.
 */
package app.onboarding;

import app.catalog.newspapers.PublicationsViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NavigateBackAction extends Lambda<Unit> implements Function0<Unit> {
    public final OemOnboardingFragment fragment;

    @Override
    public final Unit invoke() {
        PublicationsViewModel onboardingViewModel = this.fragment.viewModel;
        if (onboardingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        onboardingViewModel.navigateBack();
        return Unit.INSTANCE;
    }

    public NavigateBackAction(final OemOnboardingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
