/*
 * Wraps a feed item as a flow row; all behaviour comes from FlowItem.
 */
package app.flow;

import flow.FlowItem;
import homefeed.Item;

/** A grid card row: it takes a single span, so several sit side by side (see MixedSpanLookup). */
public class GridCardItem extends FlowItem {
    public GridCardItem(Item item) {
        super(item);
    }
}
