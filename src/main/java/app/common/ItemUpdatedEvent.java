/*
 * An immutable event carrying one IssueItem, fixed when the event is built.
 */
package app.common;

import app.library3.IssueItem;

/** Posted when a library item's files were updated (its licence downloaded); item is that item. */
public final class ItemUpdatedEvent {
    public final IssueItem item;

    public ItemUpdatedEvent(IssueItem item) {
        this.item = item;
    }
}
