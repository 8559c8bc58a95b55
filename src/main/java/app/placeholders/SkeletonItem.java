/*
 * A list row for the search-result placeholder. It wraps no item, has no title and uses the fixed
 * view type and id -5.
 */
package app.placeholders;

import flow.FlowItem;

import homefeed.Item;

/**
 * A grey stand-in row shown while search results load (view type -5, the article placeholder). It
 * is its own row: it wraps no item.
 */
public final class SkeletonItem extends FlowItem implements Item {
    public SkeletonItem() {
        // Passes null as the wrapped item, since the placeholder stands for no content.
        super(null);
    }

    @Override
    public int itemViewType() {
        // Both view-type methods return the same -5 because this one delegates to the other.
        return getViewType();
    }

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
