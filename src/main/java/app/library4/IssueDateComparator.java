/*
 * Orders issue items newest first. The arguments are swapped, so a later date sorts earlier and
 * items with null dates go last.
 */
package app.library4;

import kotlin.comparisons.ComparisonsKt;
import app.library3.IssueItem;
import java.util.Comparator;

public final class IssueDateComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((IssueItem) obj2).getIssueDate(), ((IssueItem) obj).getIssueDate());
    }
}
