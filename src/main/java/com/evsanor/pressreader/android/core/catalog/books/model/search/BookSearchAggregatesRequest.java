/*
 * Groups the language and category count requests sent as aggregations in a search body; both
 * parts are final references set once.
 */
package com.evsanor.pressreader.android.core.catalog.books.model.search;

/** The counts a book search should return beside its results. */
public final class BookSearchAggregatesRequest {
    public final BookSearchAggregatesLanguage languages;
    public final BookSearchAggregatesCategory categories;

    public BookSearchAggregatesRequest(BookSearchAggregatesLanguage languages, BookSearchAggregatesCategory categories) {
        this.languages = languages;
        this.categories = categories;
    }
}
