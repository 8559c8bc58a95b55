package flow;

import homefeed.Item;

/** A row of a flow list: the item it shows and the layout type it is shown with. */
public class FlowItem {
    public final Item item;
    public final Item data;
    public int type;

    public FlowItem(Item item) {
        this.item = item;
        this.data = item;
    }

    public final void changeType(int type) {
        this.type = type;
    }

    /** The id of the item, as used to remember the order of a section. */
    public final int getId() {
        return (int) item.getItemId();
    }
}
