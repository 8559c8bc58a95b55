/*
 * End-of-text handler whose target depends on kind. Kind 0 sets the current item's preview flag;
 * any other kind stores the text as the downloader item's region.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;

public final class ValueElementListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public ValueElementListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void end(String body) {
        switch (kind) {
            case 0: {
                ClickFlag target = (ClickFlag) this.target;
                // Only the exact text "1" counts as a preview; null or any other text gives false.
                // Nothing happens when there is no current item.
                if (target.value != null)
                    ((IssueItem)target.value).isPreview = "1".equals(body);
                break;
            }
            default: {
                LibraryItemDownloader target = (LibraryItemDownloader) this.target;
                target.item.region = body;
                break;
            }
        }
    }
}
