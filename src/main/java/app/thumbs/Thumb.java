/*
 * getMyLibraryGroupItem names the item being watched, and refresh is called to redraw it after
 * that item changes.
 */
package app.thumbs;

import app.library2.ItemHolder;

/**
 * A view (or callback) that shows the download state of one library item; the library asks it to
 * refresh when that item changes.
 */
public interface Thumb {
    ItemHolder getMyLibraryGroupItem();

    void refresh();
}
