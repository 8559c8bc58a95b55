/*
 * Posts false to the search view model's hasResultsLive whenever the list moves vertically;
 * SearchResultsPublicationsSetup attaches it to the results recycler.
 */
package app.publications2;

import androidx.recyclerview.widget.RecyclerView;

import app.publications.hub.SearchViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarScrollListener extends RecyclerView.OnScrollListener {
    public final SearchViewModel viewModel;

    public ToolbarScrollListener(SearchViewModel searchViewModel) {
        this.viewModel = searchViewModel;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Horizontal-only scrolls, where dy is 0, post nothing; postValue hands delivery to the
        // main thread.
        if (i2 != 0) {
            this.viewModel.hasResultsLive.postValue(Boolean.FALSE);
        }
    }
}
