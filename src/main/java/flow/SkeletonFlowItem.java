/*
 * Extends the loading row and only swaps the view type, which, with no item, also becomes the
 * row's id.
 */
package flow;

/**
 * The full-height placeholder shown while the first page loads: the loading row of an empty list,
 * removed as the loading row is once the page arrives.
 */
public class SkeletonFlowItem extends LoadingFlowItem {
    @Override
    public int itemViewType() {
        return -3;
    }
}
