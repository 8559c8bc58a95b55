/*
 * Holds the raw text and a map from placeholder key to value; no substitution happens here.
 */
package com.evsanor.pressreader.android.core.catalog.books.model;

import java.util.Map;

/** A message of the books api: text with {key} placeholders and the values that fill them. */
public final class BookRenewLicenseMessage {
    public String text;
    public Map<String, String> parameters;
}
