/*
 * Tells a GridLayoutManager how many columns each adapter position occupies by reading the
 * spanSize field of the item the adapter holds at that position.
 */
package app.grid;

import androidx.recyclerview.widget.GridLayoutManager;

import app.collections.ui.BaseFlowAdapter;

public final class ItemSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final BaseFlowAdapter items;

    public ItemSpanLookup(final BaseFlowAdapter items) {
        this.items = items;
    }

    @Override
    public int getSpanSize(final int position) {
        return items.getItemAt(position).spanSize;
    }
}
