package app.catalog;

import app.util.GridSpanHelper;

public final class ContentItemFactory extends GridSpanHelper {
    public final MediaItem createItem(Article2 content) {
        return new VideoItem(content);
    }

    /** An external media region of a page, as the item that plays it. */
    public final MediaItem wrap(Article2 region) {
        return createItem(region);
    }
}
