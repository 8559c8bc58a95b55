/*
 * Immutable body fixed by the constructor; page is a primitive int and so never null.
 */
package com.evsanor.pressreader.android.core.catalog.books.model.search;

/** Body of v1/books/search/continue: the token of the previous page and the page wanted. */
public final class BookSearchContinuationRequestBody {
    public final String continuationToken;
    public final int page;

    public BookSearchContinuationRequestBody(String continuationToken, int page) {
        this.continuationToken = continuationToken;
        this.page = page;
    }
}
