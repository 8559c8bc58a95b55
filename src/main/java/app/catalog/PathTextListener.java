/*
 * Stores an element's text by mode: a media path added to the article's path list, a library
 * item's flagged mark, a preview page range, or a plain list entry.
 */
package app.catalog;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;
import library.LibraryItem;
import app.library3.LibraryItemDownloader;
import app.library3.MyLibraryCatalog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class PathTextListener implements EndTextElementListener {
    public final Object owner;
    public final int mode;

    public PathTextListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void end(String body) {
        switch (mode) {
            case 0:
                Article2.MediaContentHolder holder = (Article2.MediaContentHolder) owner;
                // The path list is created on the first path, so an article without paths keeps
                // null.
                if (holder.article.paths == null) {
                    holder.article.paths = new ArrayList<>();
                }

                holder = (Article2.MediaContentHolder) owner;
                // Example: basePath "m/" and text "p 1.jpg" add "m/p%201.jpg".
                holder.article.paths.add(holder.article.basePath + body.replace(" ", "%20"));
                break;
            case 1:
                ClickFlag clickFlag = (ClickFlag) owner;
                ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
                LibraryItem value = (LibraryItem) clickFlag.value;
                if (value != null) {
                    // Only the exact text "1" flags the item; a flag without an item is skipped.
                    value.flagged = "1".equals(body);
                }

                break;
            // Page ranges are added as raw text, unparsed.
            case 2:
                ((LibraryItemDownloader) owner).previewDownload.pageRanges.add(body);
                break;
            // Unlike the de-duplicating list mode of ItemTextListener, this mode appends every
            // text, including empty ones and repeats.
            default:
                ((List) owner).add(body);
        }
    }
}
