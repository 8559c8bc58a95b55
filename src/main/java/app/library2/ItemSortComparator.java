/*
 * Orders library items with the newest first: by last access, then by timestamp, then by
 * update-or-timestamp key, and finally by issue date.
 */
package app.library2;

import java.util.Comparator;
import java.util.Date;

import app.library3.IssueItem;

public final class ItemSortComparator
implements Comparator {
    // falls back to the timestamp when no update time is set
    public final long sortKey(IssueItem item) {
        long key = item.lastUpdate;
        if (key <= 0L) {
            key = item.getTimestamp().longValue();
        }
        return key;
    }

    public final int compare(Object object, Object object2) {
        IssueItem item1 = (IssueItem)object;
        IssueItem item2 = (IssueItem)object2;
        long access1 = item1.lastAccess;
        long access2 = item2.lastAccess;
        // Arguments are swapped to sort in descending order. For example, item1 accessed at 5 and
        // item2 at 9 gives Long.compare(9, 5) = 1, so item2 sorts first.
        int n = Long.compare(access2, access1);
        // Reaching here with n == 0 means both access values are equal, so this branch runs only
        // when both are the same non-zero value. Two never-accessed items, both 0, skip to the
        // next step.
        if (n == 0 && (access1 != 0L || access2 != 0L)) {
            n = Long.compare(item2.getTimestamp(), item1.getTimestamp().longValue());
        }
        if (n == 0) {
            Date issueDate1 = item1.getIssueDate();
            Date issueDate2 = item2.getIssueDate();
            long key1 = this.sortKey(item1);
            // Again descending: the item with the larger update time, or timestamp when the update
            // time is 0 or negative, sorts first.
            n = Long.compare(this.sortKey(item2), key1);
            // Issue dates break the last tie only when both are present; if either is null the
            // items compare equal.
            if (n == 0 && issueDate2 != null && issueDate1 != null) {
                n = issueDate2.compareTo(issueDate1);
            }
        }
        return n;
    }
}
