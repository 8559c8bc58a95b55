/*
 * Decides grid span sizes for the search results list. An item takes the full span count when its
 * view type is 25 in any adapter, or 16 in a SearchResultsPublicationsAdapter. Every other item,
 * and every position while no adapter is set, takes one column.
 */
package app.publications2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.hub2.SearchResultsPublicationsAdapter;
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchResultsSpanSizeLookup2 extends GridLayoutManager.SpanSizeLookup {
    public final SearchResultsPublicationsView resultsView;
    public final int spanCount;

    public SearchResultsSpanSizeLookup2(SearchResultsPublicationsView searchResultsPublicationsView, int i) {
        this.resultsView = searchResultsPublicationsView;
        this.spanCount = i;
    }

    @Override
    public final int getSpanSize(int i) {
        RecyclerView recyclerView = this.resultsView.itemsRecycler;
        Integer itemViewType = null;
        // Throws UninitializedPropertyAccessException if the recycler has not been assigned yet.
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            itemViewType = adapter.getItemViewType(i);
        }
        int wideItem = itemViewType == null || itemViewType.intValue() != 25 ? 0 : 1;
        int wideAdapterItem = adapter instanceof SearchResultsPublicationsAdapter && itemViewType != null && itemViewType.intValue() == 16 ? 1 : 0;
        // Example with spanCount 3: view type 25 returns 3, while type 16 in some other adapter
        // type returns 1.
        return wideItem != 0 || wideAdapterItem != 0 ? this.spanCount : 1;
    }
}
