/*
 * Orders IssueItems by fileSize in reverse, passing the second item before the first to
 * ErrorStates.compare.
 */
package bookshelf;

import java.util.Comparator;

import app.library3.IssueItem;

import app.util.ErrorStates;

public final class ReverseFieldComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Arguments that are not IssueItems throw ClassCastException.
        return ErrorStates.compare(((IssueItem) second).fileSize, ((IssueItem) first).fileSize);
    }
}
