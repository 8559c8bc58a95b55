/*
 * Wraps one feed item as a row of a two-column grid; item, data and block all refer to the same
 * item.
 */
package flow;

import homefeed.Item;

/** A row of a flow list: the item it shows and the layout type it is shown with. */
public class FlowItem {
    public final Item item;
    public final Item data;
    public final Item block;
    public int type;
    /** A layout forced on this row (a view type); 0 keeps the item's own. */
    public int layoutId;
    /** The grid spans (of 2) this row takes: half width for type 1, else the full width. */
    public int spanSize = 2;

    public final void setSpanSize(int spanSize) { this.spanSize = spanSize; }

    public FlowItem(Item item) {
        this.item = item;
        this.data = item;
        this.block = item;
    }

    public final void changeType(int type) {
        this.type = type;
        // Type 1 takes one of the two spans, so two such rows share a line; any other type takes
        // both spans.
        this.spanSize = type == 1 ? 1 : 2;
    }

    /** The adapter view type of this row. */
    public int itemViewType() {
        // A non-zero layoutId wins; otherwise the item is read, so a row without an item must
        // override this method or set layoutId.
        return layoutId != 0 ? layoutId : item.getViewType();
    }

    /** The stable adapter id of this row. */
    public long itemId() {
        // A row without an item uses its view type as its id; for example, a loading row gets -2.
        return item != null ? item.getItemId() : itemViewType();
    }

    /** The id of the item, as used to remember the order of a section. */
    public final int getId() {
        // Narrowing the long id to int keeps only its low 32 bits; a row without an item fails
        // here.
        return (int) item.getItemId();
    }
}
