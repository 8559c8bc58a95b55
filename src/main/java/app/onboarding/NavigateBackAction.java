package app.onboarding;

import app.catalog.newspapers.PublicationsViewModel;
import app.functions.Function0;
import app.jvm.Intrinsics;
import app.jvm.Lambda;
import app.kotlinbase.Unit;

/**
 * Delegates back navigation to the view model; throws if the view model is not set yet.
 */
public final class NavigateBackAction extends Lambda implements Function0 {
    public final OnboardingFragment fragment;

    @Override
    public final Object invoke() {
        PublicationsViewModel onboardingViewModel = this.fragment.viewModel;
        if (onboardingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        onboardingViewModel.navigateBack();
        return Unit.INSTANCE;
    }

    public NavigateBackAction(final OnboardingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
