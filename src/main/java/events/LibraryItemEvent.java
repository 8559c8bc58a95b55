/*
 * Extends the My Library item event with an int status for the item views. It also nests Change,
 * an immutable pair of an item and its selection flag in edit mode.
 */
package events;

import library.LibraryItem;

/**
 * The My Library item event as the item views read it: the changed item and its status, which the
 * item's status view shows.
 */
public final class LibraryItemEvent extends MyLibraryItemEvent {
    /**
     * Stored exactly as passed in; this class puts no range on it.
     */
    public final int state;

    public LibraryItemEvent(LibraryItem item, int state) {
        super(item);
        this.state = state;
    }

    /** A change of an item's selection in edit mode. */
    public static final class Change {
        public final LibraryItem item;
        public final boolean selected;

        public Change(LibraryItem item, boolean selected) {
            this.item = item;
            this.selected = selected;
        }
    }
}
