/*
 * An item-less row with its own negative view type, which also serves as its id.
 */
package flow;

/** The loading row shown at the end while the next page loads. */
public class LoadingFlowItem extends FlowItem {
    public LoadingFlowItem() {
        super(null);
    }

    @Override
    public int itemViewType() {
        return -2;
    }
}
