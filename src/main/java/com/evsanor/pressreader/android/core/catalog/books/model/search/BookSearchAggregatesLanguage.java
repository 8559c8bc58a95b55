/*
 * Immutable request part fixed by the constructor; enabled turns the language counts on, and limit
 * may be null.
 */
package com.evsanor.pressreader.android.core.catalog.books.model.search;

/** Asks the search for language counts: how many at most, in which order. */
public final class BookSearchAggregatesLanguage {
    public final Integer limit;
    public final String order;
    public final boolean enabled;

    public BookSearchAggregatesLanguage(Integer limit, String order, boolean enabled) {
        this.limit = limit;
        this.order = order;
        this.enabled = enabled;
    }
}
