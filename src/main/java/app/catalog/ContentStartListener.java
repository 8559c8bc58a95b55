/*
 * Starts a fresh Article2 on the media holder each time the watched element opens. Text listeners
 * that fire afterwards therefore fill the new article.
 */
package app.catalog;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

public final class ContentStartListener implements StartElementListener {

    public final Article2.MediaContentHolder target;

    public ContentStartListener(Article2.MediaContentHolder target) {
        this.target = target;
    }

    @Override
    public final void start(Attributes attributes) {
        target.article = new Article2();
    }
}
