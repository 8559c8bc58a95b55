package app.catalog;

import app.util.GridSpanHelper;

public final class ContentItemFactory extends GridSpanHelper {
    @Override
    public final MediaItem createItem(Article2 content) {
        return new VideoItem(content);
    }
}
