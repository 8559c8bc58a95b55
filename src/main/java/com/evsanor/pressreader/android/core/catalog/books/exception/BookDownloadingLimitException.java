/*
 * Checked exception with a fixed message and no fields, so callers recognise this refusal by its
 * type alone.
 */
package com.evsanor.pressreader.android.core.catalog.books.exception;

/** The server refused the download: too many books downloaded (HTTP 429). */
public final class BookDownloadingLimitException extends Exception {
    public BookDownloadingLimitException() {
        super("Book downloading limit reached");
    }
}
