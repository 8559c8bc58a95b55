/*
 * An empty-state item with no type; equality goes by class, so every instance equals every other
 * and list diffing treats them as one item.
 */
package feeditems;

import homefeed.TypedItem;

/**
 * The placeholder a feed shows in place of items when a page comes back empty: like
 * homefeed.EmptyStateItem, an item of no type in the empty-state view type, which the section
 * title holder draws. Every placeholder is the same item (its id is its hash), so a feed shows one.
 */
public final class EmptyItem extends TypedItem {
    public EmptyItem() {
        super(null);
    }

    @Override
    public int getViewType() {
        return 24;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EmptyItem;
    }

    /**
     * The constant hash matches that equals rule: any two EmptyItem instances are equal and hash
     * alike.
     */
    @Override
    public int hashCode() {
        return 24;
    }
}
