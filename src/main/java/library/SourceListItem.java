/*
 * List item with view type 1002 that holds a MyLibraryViewModel reference and has no title. Its
 * item id is this item's identity hash code, so the id follows the item instance, not the view
 * model it holds.
 */
package library;

import homefeed.Item;

import app.library4.MyLibraryViewModel;

public final class SourceListItem implements Item {
    public final MyLibraryViewModel source;

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final long getItemId() {
        return (long) hashCode();
    }

    public SourceListItem(MyLibraryViewModel myLibraryViewModel) {
        this.source = myLibraryViewModel;
    }

    @Override
    public final int getViewType() {
        return 1002;
    }
}
