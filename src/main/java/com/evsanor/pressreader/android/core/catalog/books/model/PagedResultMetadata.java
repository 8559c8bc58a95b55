/*
 * Holds the total and the aggregate counts of a books query.
 */
package com.evsanor.pressreader.android.core.catalog.books.model;

import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesResponse;

/** Paging data of a books result: how many books the query matches in all, and the search counts. */
public final class PagedResultMetadata {
    public Integer total;
    public BookSearchAggregatesResponse aggregates;

    /**
     * A missing total counts as 0, so callers get a plain int without a null check.
     */
    public final int getTotalCount() {
        return total != null ? total : 0;
    }
}
