package feeditems;

import homefeed.Item;

/** The placeholder a feed shows in place of items when a page comes back empty. */
public final class EmptyItem implements Item {
    @Override
    public int getViewType() {
        // The empty-state view type, as homefeed.EmptyStateItem uses.
        return 24;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public long getItemId() {
        return 24L;
    }
}
