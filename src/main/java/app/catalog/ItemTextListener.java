/*
 * Stores an element's text by mode: a media file path, a library item's subscribed mark, a
 * downloader item's right-to-left setting, or a new entry in a string list.
 */
package app.catalog;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import app.core.ClickFlag;
import library.LibraryItem;
import app.library3.LibraryItemDownloader;
import app.library3.MyLibraryCatalog;
import app.service2.CdnUrls;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ItemTextListener implements EndTextElementListener {
    public final Object owner;
    public final int mode;

    public ItemTextListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void end(String body) {
        Article2.MediaContentHolder holder;
        switch (mode) {
            case 0:
                holder = (Article2.MediaContentHolder) owner;
                // Only spaces are escaped, so "pages/a b.jpg" becomes "pages/a%20b.jpg". The path
                // registered afterwards is basePath followed by this escaped path.
                holder.article.path = body.replace(" ", "%20");
                Article2.addPath(holder.article.basePath + holder.article.path);
                break;
            case 1:
                ClickFlag clickFlag = (ClickFlag) owner;
                ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
                LibraryItem value = (LibraryItem) clickFlag.value;
                if (value != null) {
                    // Only the exact text "1" marks the item subscribed; a flag without an item is
                    // skipped.
                    value.isSubscribed = "1".equals(body);
                }

                break;
            // Only the exact lowercase text "true" sets right-to-left; "True" or "1" leave it
            // false.
            case 2:
                ((LibraryItemDownloader) owner).item.rightToLeft = "true".equals(body);
                break;
            default:
                // The duplicate check is a linear contains, so each added entry costs time in
                // proportion to the list's length.
                List items = (List) owner;
                CdnUrls urls = CdnUrls.INSTANCE;
                // keeps only non-empty, distinct entries
                if (!TextUtils.isEmpty(body) && !items.contains(body)) {
                    items.add(body);
                }
                break;
        }
    }
}
