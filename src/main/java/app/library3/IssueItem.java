/*
 * A library entry with a few extra columns, an offline check that asks the search component for
 * the item's service, and an identity based on the table row id.
 */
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
    // the my_library_stats row last read for the issue; null until loaded
    public app.mylibrary.IssueStats stats;

    /**
     * A license that expires: the library table stores a missing expiration as 1 January 2100.
     */
    public boolean isTimeLimited() {
        // A missing date counts as not time-limited.
        if (publicationDate == null) {
            return false;
        }
        // The year is read in the device's default time zone. E.g. a date in 2099 is limited, and
        // any date in 2100 or later is not.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(publicationDate);
        return calendar.get(Calendar.YEAR) < 2100;
    }

    /** Whether the issue comes from an offline service (a local store), which serves no comments or ratings. */
    public final boolean isOffline() {
        // The service is looked up by serviceName on every call, and an unknown service counts as
        // online.
        com.evsanor.pressreader.android.core.Service service = app.di3.AppComponent.getInstance().getSearch().findService(serviceName);
        return service != null && service.offline;
    }

    /**
     * One row of the library table is one item: the library list reloads its items from the table,
     * so the copy a screen holds and the catalog's own copy are the same item.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A rowId of 0 means not yet saved, so two distinct unsaved items are never equal, even
        // with the same content.
        return other instanceof IssueItem && rowId != 0L && rowId == ((IssueItem) other).rowId;
    }

    @Override
    public int hashCode() {
        // Matches equals: saved items hash by rowId, unsaved items by identity. An item must not
        // change its rowId while it sits in a hash set or serves as a map key, or it can no longer
        // be found.
        return rowId != 0L ? Long.hashCode(rowId) : System.identityHashCode(this);
    }
}
