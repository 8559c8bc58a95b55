package events;

import library.MyLibraryItem;

/**
 * The My Library item event as the item views read it: the changed item and its status, which the
 * item's status view shows.
 */
public final class LibraryItemEvent extends MyLibraryItemEvent {
    public final int state;

    public LibraryItemEvent(MyLibraryItem item, int state) {
        super(item);
        this.state = state;
    }

    /** A change of an item's selection in edit mode. */
    public static final class Change {
        public final MyLibraryItem item;
        public final boolean selected;

        public Change(MyLibraryItem item, boolean selected) {
            this.item = item;
            this.selected = selected;
        }
    }
}
