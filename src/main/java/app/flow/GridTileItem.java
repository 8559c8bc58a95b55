/*
 * Wraps a feed item as a flow row; all behaviour comes from FlowItem.
 */
package app.flow;

import flow.FlowItem;
import homefeed.Item;

/** A grid tile row: it takes a single span, so several sit side by side (see MixedSpanLookup). */
public class GridTileItem extends FlowItem {
    public GridTileItem(Item item) {
        super(item);
    }
}
