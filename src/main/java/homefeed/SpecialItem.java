/*
 * Wraps special content as an item with view type 16 and no title.
 */
package homefeed;

import special.SpecialContent;

public final class SpecialItem implements Item {
    public final SpecialContent item;

    public SpecialItem(SpecialContent item) {
        this.item = item;
    }

    @Override
    public int getViewType() {
        return 16;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Uses the identity hash, so wrapping the same content twice gives two ids.
     */
    @Override
    public long getItemId() {
        return hashCode();
    }
}
