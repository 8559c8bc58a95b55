/*
 * Reads the IssueItem from a shared ValueHolder when the element ends and sets isLocked true only
 * when the text is exactly "1". An empty holder is ignored.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.ValueHolder;

public final class FlagListener implements EndTextElementListener {
    
    public final ValueHolder	holder;

    public FlagListener(ValueHolder item) {
        holder = item;
    }

    @Override
    public final void end(String body) {
        IssueItem item = (IssueItem) holder.value;
        if (item != null) {
            item.isLocked = "1".equals(body);
        }
    }
}
