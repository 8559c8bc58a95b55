/*
 * A SAX end-of-text listener that handles an element's text according to kind. Kind 0 stores
 * parsed media bounds and enlarges them to at least 60 by 50. Kind 1 sets an issue item's
 * downloaded flag. Any other kind copies the text into a TextFlag.
 */
package app.catalog;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;
import app.library3.IssueItem;
import app.service2.TextFlag;

public final class ElementTextListener implements EndTextElementListener {

    public final int kind;
    /**
     * Its type must match kind; otherwise the cast in end fails.
     */
    public final Object target;

    public ElementTextListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void end(String body) {
        switch (this.kind) {
            case 0:
                Article2.MediaContentHolder holder = (Article2.MediaContentHolder) this.target;
                holder.media.bounds = Bounds.parse(body);
                if (holder.media.bounds != null) {
                    // Example: bounds parsed as 30 by 40 become 60 by 50, while 80 by 90 stay as
                    // they are.
                    if (holder.media.bounds.width < 60) {
                        holder.media.bounds.width = 60;
                    }
                    if (holder.media.bounds.height < 50) {
                        holder.media.bounds.height = 50;
                    }
                }
                break;
            case 1:
                ClickFlag flag = (ClickFlag) this.target;
                Object item = flag.value;
                // Only the exact text "1" sets isDownloaded; any other text clears it.
                if (item != null) {
                    ((IssueItem) item).isDownloaded = "1".equals(body);
                }
                break;
            default:
                ((TextFlag) this.target).text = body;
        }
    }
}
