/*
 * Stores an element's text by mode: an escaped absolute address on the media holder's article, or
 * a raw layout page range on a downloader.
 */
package app.catalog;

import android.sax.EndTextElementListener;

import app.library3.LibraryItemDownloader;

public final class UrlTextListener implements EndTextElementListener {
    public final Object owner;
    public final int mode;

    public UrlTextListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void end(String body) {
        switch (mode) {
            case 0:
                Article2.MediaContentHolder holder = (Article2.MediaContentHolder) owner;
                holder.article.url = body.replace(" ", "%20");
                if (!holder.article.url.startsWith("http")) {
                    holder.article.url = "http://" + holder.article.url;
                    break;
                }

                break;
            default:
                ((LibraryItemDownloader) owner).layoutDownload.pageRanges.add(body);
        }
    }
}
