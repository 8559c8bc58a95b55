/*
 * Holds a single shared comparator that puts newer issue dates first.
 */
package sorting;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.util.Comparator;

/** Orders of issue dates. */
public final class IssueDateSorters {
    /** Newest issue first; dates that are missing go last. */
    public static final Comparator<IssueDateInfo> BY_DATE = (a, b) -> {
        if (a.date == null || b.date == null) {
            return a.date == null ? (b.date == null ? 0 : 1) : -1;
        }
        // Comparing b to a reverses natural order. For example, a later date compares as less and
        // comes first.
        return b.date.compareTo(a.date);
    };

    private IssueDateSorters() {
    }
}
