/*
 * Non-final base event for item changes; LibraryItemEvent extends it with a status.
 */
package events;

import library.LibraryItem;

/** Posted when an item of My Library changes; item is the changed item. */
public class MyLibraryItemEvent {
    public final LibraryItem item;

    public MyLibraryItemEvent(LibraryItem item) {
        this.item = item;
    }
}
