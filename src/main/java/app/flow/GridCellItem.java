/*
 * Wraps a feed item as a flow row; all behaviour comes from FlowItem.
 */
package app.flow;

import flow.FlowItem;
import homefeed.Item;

/** A grid cell row: it takes a single span, so several sit side by side (see MixedSpanLookup). */
public class GridCellItem extends FlowItem {
    public GridCellItem(Item item) {
        super(item);
    }
}
