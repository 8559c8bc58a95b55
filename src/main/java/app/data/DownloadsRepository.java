/*
 * Passes each call straight through to the library catalog and returns its list as it is; this
 * class adds no copying or filtering.
 */
package app.data;

import java.util.List;

import app.library3.MyLibraryCatalog;
import library.LibraryItem;

/**
 * The downloaded issues, as the library catalog holds them.
 */
public final class DownloadsRepository {
    public final MyLibraryCatalog catalog;

    public DownloadsRepository(MyLibraryCatalog catalog) {
        this.catalog = catalog;
    }

    public final List<? extends LibraryItem> getItems() {
        return catalog.getItems();
    }
}
