/*
 * While the onboarding screen is in publication-search mode, any vertical scroll of the list asks
 * the search view to clear its search if it is focused.
 */
package app.onboarding;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.view.SearchView;

import app.catalog.newspapers.PublicationsViewModel;
import app.editing.ListMode;
import kotlin.jvm.internal.Intrinsics;

public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final OemOnboardingFragment fragment;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");

        // RecyclerView also reports layout changes as a scroll with dy 0, so those and purely
        // horizontal scrolls are ignored. Because this returns before the view model is read,
        // these calls never throw even when the view model is uninitialized.
        if (dy == 0) return;

        PublicationsViewModel onboardingViewModel = this.fragment.viewModel;
        if (onboardingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        if (onboardingViewModel.screenState.getValue() == ListMode.PublicationsSearch) {
            SearchView searchView = this.fragment.searchView;
            if (searchView != null) {
                searchView.clearSearchIfFocused();
            }
        }
    }

    public SearchScrollListener(final OemOnboardingFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
