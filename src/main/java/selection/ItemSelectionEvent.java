/*
 * Immutable event pairing an issue item with its new selection state: true when selected, false
 * when unselected.
 */
package selection;

import app.library3.IssueItem;

/** Posted when a My Library item is selected or unselected in edit mode. */
public final class ItemSelectionEvent {
    public final IssueItem item;
    public final boolean selected;

    public ItemSelectionEvent(IssueItem item, boolean selected) {
        this.item = item;
        this.selected = selected;
    }
}
