/*
 * Checked exception with a fixed message, thrown when a book cannot be opened without network.
 */
package com.evsanor.pressreader.android.core.catalog.books.exception;

/** The book needs a connection to be opened. */
public final class BookCanNotBeOpenedOfflineException extends Exception {
    public BookCanNotBeOpenedOfflineException() {
        super("Book cannot be opened offline");
    }
}
