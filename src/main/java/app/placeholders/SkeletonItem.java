package app.placeholders;

import homefeed.Item;

/**
 * A grey stand-in row shown while search results load (view type -5, the article placeholder).
 */
public final class SkeletonItem implements Item {
    @Override
    public int getViewType() {
        return -5;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public long getItemId() {
        // All skeletons share the id of their view type.
        return -5L;
    }
}
