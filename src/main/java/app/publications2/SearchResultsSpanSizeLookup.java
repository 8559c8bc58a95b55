/*
 * Tells the search results grid how many columns each position spans, by asking the books view's
 * current adapter for that position's view type. Types 25 and 16 span the full count whatever the
 * adapter is. Every other type, and every position when no adapter is set, takes one column.
 */
package app.publications2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchResultsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SearchResultsBooksView booksView;
    public final int spanCount;

    public SearchResultsSpanSizeLookup(SearchResultsBooksView searchResultsBooksView, int i) {
        super();
        this.booksView = searchResultsBooksView;
        this.spanCount = i;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        int i2;
        Integer num = null;
        RecyclerView recyclerView = this.booksView.itemsRecycler;
        // Reading the recycler before it has been initialized throws instead of returning a span.
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            num = Integer.valueOf(adapter.getItemViewType(i));
        }
        boolean z2 = num != null && num.intValue() == 25;
        boolean z = num != null && num.intValue() == 16;
        // For example, with spanCount 3 a type 25 row takes 3 columns and any other book cell
        // takes 1.
        if (z2 || z) {
            i2 = this.spanCount;
        } else {
            i2 = 1;
        }
        return i2;
    }
}
