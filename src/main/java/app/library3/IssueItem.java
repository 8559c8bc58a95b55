package app.library3;

import java.util.Calendar;

import library.LibraryItem;

/**
 * An issue in the user's library: the name most of the app gives library.LibraryItem, whose
 * instances are all IssueItems (or its subclasses).
 */
public class IssueItem extends LibraryItem {
    // pages_count, is_opened and parent_cid columns of the library table
    public int pagesCount;
    public boolean opened;
    public String parentCid;
    // not counted against the per-title issues limit of the cleanup (no table column sets it)
    public boolean excludedFromLimit;

    /**
     * A license that expires: the library table stores a missing expiration as 1 January 2100.
     */
    public boolean isTimeLimited() {
        if (publicationDate == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(publicationDate);
        return calendar.get(Calendar.YEAR) < 2100;
    }
}
