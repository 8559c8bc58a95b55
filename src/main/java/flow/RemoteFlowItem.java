/*
 * A flow row that wraps a remote item and keeps FlowItem's behaviour unchanged.
 */
package flow;

import homefeed.RemoteItem;

/** A row showing an item loaded from a remote feed block. */
public class RemoteFlowItem extends FlowItem {
    public RemoteFlowItem(RemoteItem item) {
        super(item);
    }
}
