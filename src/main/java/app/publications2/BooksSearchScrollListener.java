/*
 * Posts false to the search model's hasResultsLive whenever the books results list scrolls
 * vertically.
 */
package app.publications2;

import androidx.recyclerview.widget.RecyclerView;

import app.publications.hub.SearchViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class BooksSearchScrollListener extends RecyclerView.OnScrollListener {
    public final SearchViewModel viewModel;

    public BooksSearchScrollListener(SearchViewModel searchViewModel) {
        this.viewModel = searchViewModel;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Only a non-zero vertical delta counts, so purely horizontal scrolls and the zero-delta
        // calls RecyclerView makes after layout post nothing.
        if (i2 != 0) {
            // postValue delivers on the main thread later, and repeated posts made before delivery
            // collapse into the last one.
            this.viewModel.hasResultsLive.postValue(Boolean.FALSE);
        }
    }
}
