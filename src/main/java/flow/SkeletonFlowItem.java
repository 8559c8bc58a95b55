package flow;

/** The full-height placeholder shown while the first page loads. */
public class SkeletonFlowItem extends FlowItem {
    public SkeletonFlowItem() {
        super(null);
    }

    @Override
    public int itemViewType() {
        return -3;
    }
}
