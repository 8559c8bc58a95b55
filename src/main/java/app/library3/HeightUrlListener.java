/*
 * SAX end-of-text listener whose target type depends on mode. Mode 0 sets checked on the IssueItem
 * held in a ClickFlag, true only for exactly "1", and ignores the text while the flag is empty.
 * Every other mode appends the text to the downloader's pageDownload URLs, as fetchActivation does
 * for ThumbnailUrlsByHeight.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;

public final class HeightUrlListener implements EndTextElementListener {
    public final int mode;
    public final Object target;

    @Override // android.sax.EndTextElementListener
    public final void end(String str) {
        switch (this.mode) {
            case 0:
                Object t = ((ClickFlag) this.target).value;
                if (t != null) {
                    ((IssueItem) t).checked = "1".equals(str);
                    return;
                }
                return;
            default:
                ((LibraryItemDownloader) this.target).pageDownload.pageRanges.add(str);
                return;
        }
    }

    public HeightUrlListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }
}
