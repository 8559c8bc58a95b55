/*
 * Checked exception with a fixed message and no cause attached, recognised by its type.
 */
package com.evsanor.pressreader.android.core.catalog.books.exception;

/** The book's licence could not be renewed, so the book cannot be opened. */
public final class RenewBookFailedException extends Exception {
    public RenewBookFailedException() {
        super("Book renewal failed");
    }
}
