/*
 * A SAX end-text listener that writes to the IssueItem in a shared ValueHolder; with kind 1 it
 * copies the text as it is into the item's name.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.ValueHolder;
import app.library3.IssueItem;

/**
 * Kind 1 stores the element text as the title (name) of the IssueItem in the holder; an empty holder
 * ignores the text.
 */
public final class ItemValueListener implements EndTextElementListener {
    public final int kind;
    public final ValueHolder holder;

    public ItemValueListener(ValueHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void end(String body) {
        // The cast runs before the kind check, so for any kind the holder must hold an IssueItem
        // or null.
        IssueItem item = (IssueItem) holder.value;
        if (kind == 1 && item != null) {
            item.name = body;
        }
    }
}
