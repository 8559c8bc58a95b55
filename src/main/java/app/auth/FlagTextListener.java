/*
 * A SAX end-text listener that writes to the IssueItem held in a shared ValueHolder; with kind 1
 * it sets that item's isNew field.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.ValueHolder;
import app.library3.IssueItem;

/**
 * Kind 1 sets the translation-disabled-by-publisher flag of the IssueItem in the holder ("1" is
 * true; stored in the field the library table writes for that column); an empty holder ignores
 * the text.
 */
public final class FlagTextListener implements EndTextElementListener {
    public final int kind;
    public final ValueHolder holder;

    public FlagTextListener(ValueHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void end(String body) {
        // The cast runs before the kind check, so for any kind the holder must hold an IssueItem
        // or null.
        IssueItem item = (IssueItem) holder.value;
        if (kind == 1 && item != null) {
            // Only an exact match counts: "1" gives true, while "true", "01" and an empty string
            // all give false.
            item.isNew = "1".equals(body);
        }
    }
}
