/*
 * Both lists are plain fields without defaults, so each is null until filled.
 */
package com.evsanor.pressreader.android.core.catalog.books.model.search;

import java.util.List;

/** The language and category counts returned beside book search results. */
public final class BookSearchAggregatesResponse {
    public List<BookSearchAggregatesLanguageResponse> languages;
    public List<BookSearchAggregatesCategoryResponse> categories;
}
