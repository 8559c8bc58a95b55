/*
 * Base for items tagged with an ItemType. Subclasses may override the view type, which defaults to
 * 1, but not the null title or the identity-based id.
 */
package homefeed;

public class TypedItem implements Item {
    public final ItemType type;

    public TypedItem(ItemType itemType) {
        this.type = itemType;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final long getItemId() {
        return hashCode();
    }

    /**
     * Kinds a typed item can carry; EmptyStateItem uses none and passes null.
     */
    public enum ItemType {
        NEWSPAPER,
        RSS,
        DOWNLOADED,
        BOOKMARKS,
        HEADER,
        INTERESTS,
        SEARCH_PUBLICATIONS,
        SEARCH_INTERESTS,
        SEARCH_STORIES,
        SEARCH_BOOKS
    }
}
