/*
 * Sorts map entries by String.valueOf of their values, so a null value compares as the text "null"
 * among the other names.
 */
package sorting;

import java.util.Comparator;
import java.util.Map;

/** Orders of map entries. */
public final class EntryComparators {
    /** By the entry's value (a display name), alphabetically and ignoring case. */
    public static final Comparator<Map.Entry> order = (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(
            String.valueOf(a.getValue()), String.valueOf(b.getValue()));

    private EntryComparators() {
    }
}
