/*
 * In Publications mode, every scroll callback recomputes the toolbar offset from the list and the
 * toolbar height via RecyclerPositions.toolbarOffset and hands it to the fragment. In other modes
 * the toolbar is left as it is.
 */
package app.onboarding;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.newspapers.PublicationsViewModel;
import app.editing.ListMode;
import kotlin.jvm.internal.Intrinsics;
import app.util.RecyclerPositions;

public final class ToolbarScrollListener extends RecyclerView.OnScrollListener {
    public final OemOnboardingFragment fragment;
    public final Toolbar toolbar;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");

        PublicationsViewModel onboardingViewModel = this.fragment.viewModel;
        if (onboardingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // There is no dy check here, so layout passes reported with zero movement also update the
        // toolbar. The height is read on each call, so a toolbar that has not been laid out yet
        // gives 0.
        if (onboardingViewModel.screenState.getValue() == ListMode.Publications) {
            this.fragment.updateToolbarScroll(
                    RecyclerPositions.toolbarOffset(recyclerView, this.toolbar.getHeight())
            );
        }
    }

    public ToolbarScrollListener(final OemOnboardingFragment fragment, final Toolbar toolbar) {
        super();
        this.fragment = fragment;
        this.toolbar = toolbar;
    }
}
