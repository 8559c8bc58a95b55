/*
 * Id, name and slug of one category, each null when absent.
 */
package com.evsanor.pressreader.android.core.catalog.books.model.search;

/** A category found by a book search. */
public final class BookSearchAggregatesCategoryDataResponse {
    public Integer id;
    public String name;
    public String slug;
}
