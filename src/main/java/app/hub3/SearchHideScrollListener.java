/*
 * Removes focus from the search field whenever the list actually scrolls vertically.
 */
package app.hub3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.view.SearchView;

public final class SearchHideScrollListener extends RecyclerView.OnScrollListener {

    final PublicationsFragment fragment;

    public SearchHideScrollListener(PublicationsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Callbacks with no vertical movement are ignored, such as horizontal-only scrolls or the
        // zero-distance callback RecyclerView sends after layout.
        if (dy != 0) {
            View rootView = this.fragment.rootView;
            // When the root view or the search view is absent, nothing happens.
            if (rootView != null) {
                SearchView searchView = (SearchView) rootView.findViewById(R.id.search);
                if (searchView != null) {
                    searchView.clearSearchIfFocused();
                }
            }
        }
    }
}
