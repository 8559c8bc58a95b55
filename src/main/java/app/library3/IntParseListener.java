/*
 * Sets the current item's rating from the element text after removing every whitespace character,
 * so " 4\n" becomes 4. Nothing happens when no item is being built.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;

public final class IntParseListener implements EndTextElementListener {
    public final ClickFlag holder;

    public IntParseListener(ClickFlag holder) {
        this.holder = holder;
    }

    @Override
    public final void end(String body) {
        if (holder.value != null) {
            body = body.replaceAll("\\s", "");
            ((IssueItem)holder.value).rating = Integer.parseInt(body);
        }
    }
}
