/*
 * Immutable search request: every filter is a final field set once, the id lists narrow the
 * search, page picks the results page and aggregations asks for counts. The mask constructor lets
 * callers supply only some values, with the rest falling back to null or, for the int page, to 0.
 */
package com.evsanor.pressreader.android.core.catalog.books.model.search;

import java.util.List;

/** Body of v1/books/search. */
public final class BookSearchRequestBody {
    public final String query;
    public final List<String> countries;
    public final List<Integer> categories;
    public final List<Integer> languages;
    public final List<BookSearchContributorRequest> contributors;
    public final List<Integer> collections;
    public final int page;
    /**
     * The element type is left open here; whatever list is given is stored as is.
     */
    public final List<?> sections;
    public final String sortBy;
    public final BookSearchAggregatesRequest aggregations;

    public BookSearchRequestBody(String query, List<String> countries, List<Integer> categories, List<Integer> languages,
                                 List<BookSearchContributorRequest> contributors, List<Integer> collections, int page,
                                 List<?> sections, String sortBy, BookSearchAggregatesRequest aggregations) {
        this.query = query;
        this.countries = countries;
        this.categories = categories;
        this.languages = languages;
        this.contributors = contributors;
        this.collections = collections;
        this.page = page;
        this.sections = sections;
        this.sortBy = sortBy;
        this.aggregations = aggregations;
    }

    /** Each set bit of {@code mask} leaves that argument (counted from 0) at its default, null. */
    public BookSearchRequestBody(String query, List<String> countries, List<Integer> categories, List<Integer> languages,
                                 List<BookSearchContributorRequest> contributors, List<Integer> collections, int page,
                                 List<?> sections, String sortBy, BookSearchAggregatesRequest aggregations, int mask, Object marker) {
        // Bit n of mask stands for the n-th argument, and page, the only primitive, falls back to
        // 0 instead of null; for example mask 576 (512 + 64) drops aggregations and sends page 0.
        this((mask & 1) != 0 ? null : query, (mask & 2) != 0 ? null : countries, (mask & 4) != 0 ? null : categories,
                (mask & 8) != 0 ? null : languages, (mask & 16) != 0 ? null : contributors, (mask & 32) != 0 ? null : collections,
                (mask & 64) != 0 ? 0 : page, (mask & 128) != 0 ? null : sections, (mask & 256) != 0 ? null : sortBy,
                (mask & 512) != 0 ? null : aggregations);
    }
}
