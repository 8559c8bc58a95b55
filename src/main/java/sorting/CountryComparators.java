/*
 * Holds a single shared comparator for sorting country lists by name.
 */
package sorting;

import java.util.Comparator;

import app.catalog3.Country;

/** Orders of the country lists. */
public final class CountryComparators {
    /** By country name, ignoring case; no name sorts last. */
    public static final Comparator<Country> DEFAULT_ORDER = (a, b) -> {
        String first = a.name;
        String second = b.name;
        if (first == null || second == null) {
            // If a has no name and b is "Chad", the result is 1, so a goes after b. Two missing
            // names compare as 0.
            return first == null ? (second == null ? 0 : 1) : -1;
        }
        return String.CASE_INSENSITIVE_ORDER.compare(first, second);
    };

    private CountryComparators() {
    }
}
