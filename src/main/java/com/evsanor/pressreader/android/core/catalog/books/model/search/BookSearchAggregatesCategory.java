/*
 * Immutable request part fixed by the constructor; enabled turns the category counts on, limit
 * caps how many come back and order names their sort.
 */
package com.evsanor.pressreader.android.core.catalog.books.model.search;

/** Asks the search for category counts, below the given parent category when there is one. */
public final class BookSearchAggregatesCategory {
    public final Integer limit;
    public final String order;
    public final boolean enabled;
    public final Integer parentId;

    public BookSearchAggregatesCategory(Integer limit, String order, boolean enabled, Integer parentId) {
        this.limit = limit;
        this.order = order;
        this.enabled = enabled;
        this.parentId = parentId;
    }
}
