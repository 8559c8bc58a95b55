/*
 * Holds three Comparator<Object> classes, one per hub sort type. Each casts both arguments to
 * Publication, so anything else throws ClassCastException. All three use the same null rule: a
 * missing key goes after any present key, and two missing keys are equal.
 */
package sorting;

import java.util.Comparator;
import java.util.Date;

import app.catalog3.Publication;

/** The sort orders of the publication hub (AppConfiguration.SortType). */
public final class PublicationComparators {
    /**
     * Holds only nested comparator classes and is never instantiated.
     */
    private PublicationComparators() {
    }

    /** By sort title (the title without a leading "The "), ignoring case; no title sorts last. */
    public static final class DefaultOrder implements Comparator<Object> {
        @Override
        public int compare(Object a, Object b) {
            String first = ((Publication) a).getSortTitle();
            String second = ((Publication) b).getSortTitle();
            if (first == null || second == null) {
                // If first is null and second is "Times", the result is 1, so the untitled
                // publication goes after. Both null gives 0.
                return first == null ? (second == null ? 0 : 1) : -1;
            }
            return String.CASE_INSENSITIVE_ORDER.compare(first, second);
        }
    }

    /** Newest issue first; no issue date sorts last. */
    public static final class DateOrder implements Comparator<Object> {
        @Override
        public int compare(Object a, Object b) {
            Date first = ((Publication) a).issueDate;
            Date second = ((Publication) b).issueDate;
            if (first == null || second == null) {
                return first == null ? (second == null ? 0 : 1) : -1;
            }
            // Compares second to first, which puts later issue dates first.
            return second.compareTo(first);
        }
    }

    /** By the rank the catalog gives, ascending; no rank sorts last. */
    public static final class CustomOrder implements Comparator<Object> {
        @Override
        public int compare(Object a, Object b) {
            Integer first = ((Publication) a).rank;
            Integer second = ((Publication) b).rank;
            if (first == null || second == null) {
                return first == null ? (second == null ? 0 : 1) : -1;
            }
            // Ascending order. For example, rank 2 sorts before rank 10.
            return Integer.compare(first, second);
        }
    }
}
