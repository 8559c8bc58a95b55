/*
 * The language id is a String here, unlike the numeric category id.
 */
package com.evsanor.pressreader.android.core.catalog.books.model.search;

/** A language found by a book search. */
public final class BookSearchAggregatesLanguageDataResponse {
    public String id;
    public String name;
}
