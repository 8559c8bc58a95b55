/*
 * Pairs a Book with its License; the empty constructor serves JSON reading, the two-argument one
 * builds a pair to store.
 */
package com.evsanor.pressreader.android.core.catalog.books.model;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;

/** A book and its license as a library item stores them in its metadata. */
public final class BookWithLicense {
    public Book book;
    public License license;

    public BookWithLicense() {
    }

    public BookWithLicense(Book book, License license) {
        this.book = book;
        this.license = license;
    }
}
