/*
 * Scroll listener that clears the fragment's focused search field whenever the list moves
 * vertically.
 */
package app.welsavan;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding2.PublicationsViewBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final PublicationsSearchFragment fragment;

    public SearchScrollListener(PublicationsSearchFragment publicationsSearchFragment) {
        this.fragment = publicationsSearchFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // dy is 0 for purely horizontal moves and for the callback RecyclerView sends after a
        // layout pass, and those leave the field alone.
        if (dy != 0) {
            this.fragment.getBinding().searchView.clearSearchIfFocused();
        }
    }
}
