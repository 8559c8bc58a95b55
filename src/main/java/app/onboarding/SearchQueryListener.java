/*
 * Passes every search text change from the onboarding search view straight to the view model's
 * paging loader, with no filtering or delay. The back, submit and close callbacks are empty. The
 * view model is read on each call, so onTextChanged throws if it is not yet initialized.
 */
package app.onboarding;

import com.evsanor.pressreader.android.view.SearchView;

import app.catalog.newspapers.PublicationsViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class SearchQueryListener implements SearchView.SearchVisibilityListener {
    public final OemOnboardingFragment fragment;

    @Override
    public final void onBackClicked() {
    }

    @Override
    public final void onTextChanged(String text) {
        PublicationsViewModel onboardingViewModel = this.fragment.viewModel;
        if (onboardingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        onboardingViewModel.pagingLoader.onQueryChanged(text);
    }

    @Override
    public final void onSubmit() {
    }

    @Override
    public final void onCloseClicked() {
    }

    public SearchQueryListener(final OemOnboardingFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
