package app.grid;

import androidx.recyclerview.widget.GridLayoutManager;

import app.collections.ui.BaseFlowAdapter;
import flow.FlowItem;
import app.flow.GridCardItem;
import app.flow.GridCellItem;
import app.flow.GridTileItem;

/**
 * Lets single-span items sit side by side while every other item type takes a full row.
 */
public final class MixedSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final int spanCount;
    public final BaseFlowAdapter items;

    public MixedSpanLookup(final BaseFlowAdapter items, final int spanCount) {
        this.items = items;
        // This should equal the GridLayoutManager's span count, or full-width items will not fill
        // exactly one row.
        this.spanCount = spanCount;
    }

    // Cell, tile and card items take a single span; every other item fills the whole row.
    @Override
    public int getSpanSize(final int position) {final FlowItem item = items.getItemAt(position);
        return item instanceof GridCellItem ? 1 : item instanceof GridTileItem ? 1 : item instanceof GridCardItem ? 1 : spanCount;
    }
}
