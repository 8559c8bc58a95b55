/*
 * Untitled list item with view type 1004. Its id comes from the identity hash code, so each
 * instance has its own id.
 */
package library;

import homefeed.Item;

public final class PlaceholderItem implements Item {
    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final long getItemId() {
        return (long) hashCode();
    }

    @Override
    public final int getViewType() {
        return 1004;
    }
}
