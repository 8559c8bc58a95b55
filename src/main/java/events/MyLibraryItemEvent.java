package events;

import library.MyLibraryItem;

/** Posted when an item of My Library changes; item is the changed item. */
public class MyLibraryItemEvent {
    public final MyLibraryItem item;

    public MyLibraryItemEvent(MyLibraryItem item) {
        this.item = item;
    }
}
