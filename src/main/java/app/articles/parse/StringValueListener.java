/*
 * A SAX end-text listener. With kind 1 it parses the element text as an integer into the
 * downloader item's pageState; any other kind ignores the text.
 */
package app.articles.parse;

import android.sax.EndTextElementListener;

import app.library3.LibraryItemDownloader;

/**
 * Kind 1 stores the activation's encryption type on the downloader's item (the field the library
 * table writes as enc_type).
 */
public final class StringValueListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public StringValueListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void end(String body) {
        // A non-numeric or empty body makes parseInt throw NumberFormatException out of the
        // listener.
        if (kind == 1) {
            ((LibraryItemDownloader) target).item.pageState = Integer.parseInt(body);
        }
    }
}
