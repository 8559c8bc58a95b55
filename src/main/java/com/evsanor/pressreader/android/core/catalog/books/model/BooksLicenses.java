/*
 * The list has no default, so it stays null until set.
 */
package com.evsanor.pressreader.android.core.catalog.books.model;

import java.util.List;

/** The user's active book licenses, as the books service returns them. */
public final class BooksLicenses {
    public List<BookActiveLicense> licenses;
}
