/*
 * Pairs language data with its count; count is a primitive int, so it cannot be null.
 */
package com.evsanor.pressreader.android.core.catalog.books.model.search;

/** A language found by a book search, with the number of books in it. */
public final class BookSearchAggregatesLanguageResponse {
    public BookSearchAggregatesLanguageDataResponse data;
    public int count;
}
