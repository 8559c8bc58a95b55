/*
 * Plain holder with public fields and no-argument constructors, so a JSON library can fill it from
 * the license reply and write it back into a library item's metadata.
 */
package com.evsanor.pressreader.android.core.catalog.books.drm.model;

import java.util.Date;

/**
 * The DRM license of a book's content, as the license endpoint returns it and a library item keeps
 * it: the book may be read until the period expires.
 */
public final class License {
    public Period period;

    public License() {
    }

    /** The time the license is valid in; a null expiry counts as already expired. */
    public static final class Period {
        public Date expiresAt;

        public Period() {
        }
    }
}
