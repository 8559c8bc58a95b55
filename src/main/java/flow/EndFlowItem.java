/*
 * A row with no item; its fixed negative view type keeps it apart from item rows.
 */
package flow;

/** The end row of a feed loaded by hand: it offers to show more. */
public class EndFlowItem extends FlowItem {
    public EndFlowItem() {
        super(null);
    }

    /**
     * Because there is no item, this value is also the row's id.
     */
    @Override
    public int itemViewType() {
        return -4;
    }
}
