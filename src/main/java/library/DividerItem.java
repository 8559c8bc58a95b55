/*
 * List item with no title and view type 1003. Its item id is the identity hash code widened to
 * long.
 */
package library;

import homefeed.Item;

public final class DividerItem implements Item {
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
        return 1003;
    }
}
