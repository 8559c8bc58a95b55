/*
 * Holds only the id of the book the license opens, as read from the licenses list.
 */
package com.evsanor.pressreader.android.core.catalog.books.model;

/** An active license of the user: the book it opens. */
public final class BookActiveLicense {
    public String bookId;
}
