/*
 * Immutable filter fixed by the constructor; type is a plain int and name a String.
 */
package com.evsanor.pressreader.android.core.catalog.books.model.search;

/** A contributor filter of a book search: its role type and name. */
public final class BookSearchContributorRequest {
    public final int type;
    public final String name;

    public BookSearchContributorRequest(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
