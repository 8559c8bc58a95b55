/*
 * Receives the text of a finished SAX element and stores it according to mode. Mode 0 builds a
 * video id on a media holder's article from a path prefix. Every other mode puts the text into a
 * map, keyed by a flag's value.
 */
package app.catalog;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;
import app.service2.CdnUrls;

import java.util.Map;

public final class AttributeTextListener implements EndTextElementListener {
    public final Object owner;
    public final Object extra;
    public final int mode;

    public AttributeTextListener(Object owner, Object extra, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void end(String value) {
        switch (mode) {
            case 0:
                Article2.MediaContentHolder holder = (Article2.MediaContentHolder) owner;
                String path = (String) extra;
                // The extra object is the path prefix, so prefix "media" and text "a.mp4" give the
                // videoId "media/a.mp4".
                holder.article.videoId = path + "/" + value;
                break;
            default:
                Map map = (Map) owner;
                ClickFlag currentAttribute = (ClickFlag) extra;
                CdnUrls urls = CdnUrls.INSTANCE;
                // Map.put replaces any earlier entry under the same key, so the last element with
                // that key wins.
                map.put(currentAttribute.value, value);
                break;
        }
    }
}
