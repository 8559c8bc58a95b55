/*
 * Tells the grid layout of the publication details list how many columns each position takes, by
 * asking the view's current adapter for that position's view type. Full-width positions get the
 * whole span count, and every other position takes one column.
 */
package app.publications2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.hub2.PublicationDetailsGridAdapter;

import com.evsanor.pressreader.android.publications.view.PublicationDetailsView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Gives full-width rows to view types 14 and 15 from any adapter. Type 16 is full width only when
 * the adapter is the paged PublicationDetailsGridAdapter (its loading footer).
 */
public final class PublicationDetailsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final PublicationDetailsView detailsView;
    public final int spanCount;

    public PublicationDetailsSpanSizeLookup(PublicationDetailsView publicationDetailsView, int i) {
        super();
        this.detailsView = publicationDetailsView;
        this.spanCount = i;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        int i2;
        Integer num = null;
        RecyclerView recyclerView = this.detailsView.itemsRecycler;
        // The recycler is a late-initialized field, so a query made before it is set throws
        // instead of returning a size.
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // With no adapter set, the type stays null and every position takes one column.
        if (adapter != null) {
            num = Integer.valueOf(adapter.getItemViewType(i));
        }
        boolean z2 = num != null && (num.intValue() == 14 || num.intValue() == 15);
        // For example, with spanCount 3 a type 16 row in PublicationDetailsGridAdapter takes 3
        // columns, while the same type from any other adapter takes 1.
        boolean z3 = adapter instanceof PublicationDetailsGridAdapter && num != null && num.intValue() == 16;
        if (z2 || z3) {
            i2 = this.spanCount;
        } else {
            i2 = 1;
        }
        return i2;
    }
}
