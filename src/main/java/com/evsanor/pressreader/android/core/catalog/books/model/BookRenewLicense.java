/*
 * Public fields filled from the renewal reply; the message's text may carry placeholders.
 */
package com.evsanor.pressreader.android.core.catalog.books.model;

import book.access.RenewalStatus;

/** The answer to a license renewal: whether it was renewed, and a message to show the user. */
public final class BookRenewLicense {
    public RenewalStatus status;
    public BookRenewLicenseMessage message;
}
