/*
 * Stores the element text, with every whitespace character removed, as the current item's
 * cidFallback. When no item is being built, the text is ignored.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;

public final class WhitespaceStripListener implements EndTextElementListener {
    public final ClickFlag holder;

    public WhitespaceStripListener(ClickFlag holder) {
        this.holder = holder;
    }

    @Override
    public final void end(String body) {
        if (holder.value != null)
            ((IssueItem)holder.value).cidFallback = body.replaceAll("\\s", "");
    }
}
