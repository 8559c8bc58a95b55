/*
 * Pairs category data with its count; both are objects and may be null.
 */
package com.evsanor.pressreader.android.core.catalog.books.model.search;

/** A category found by a book search, with the number of books in it. */
public final class BookSearchAggregatesCategoryResponse {
    public BookSearchAggregatesCategoryDataResponse data;
    public Integer count;
}
