/*
 * Holds one page of a books query; the items list starts empty rather than null, so a reply
 * without items can still be iterated, and getItems and getBooks return the same list.
 */
package com.evsanor.pressreader.android.core.catalog.books.model;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** One page of books, with the paging metadata and the token of the next page (null on the last). */
public final class BookPagedResult {
    public List<Book> items = Collections.emptyList();
    public PagedResultMetadata metadata;
    public String nextPage;

    public BookPagedResult() {
    }

    public BookPagedResult(List<Book> items, PagedResultMetadata metadata, String nextPage) {
        this.items = items;
        this.metadata = metadata;
        this.nextPage = nextPage;
    }

    /** Each set bit of {@code mask} leaves that argument (counted from 0) at its default. */
    public BookPagedResult(List<Book> items, PagedResultMetadata metadata, String nextPage, int mask,
                           DefaultConstructorMarker marker) {
        // Bit 0 gives an empty list, not null, matching the field's default; bits 1 and 2 null the
        // metadata and the next-page token, so mask 6 keeps only the items.
        this((mask & 1) != 0 ? Collections.<Book>emptyList() : items, (mask & 2) != 0 ? null : metadata,
                (mask & 4) != 0 ? null : nextPage);
    }

    public final List<Book> getItems() {
        return items;
    }

    public final List<Book> getBooks() {
        return items;
    }
}
