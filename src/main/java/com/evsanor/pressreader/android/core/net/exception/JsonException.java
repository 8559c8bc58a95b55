/*
 * Holds the HTTP status and the error code string beside the message, so callers can branch on
 * either.
 */
package com.evsanor.pressreader.android.core.net.exception;

/** A REST call that failed with an HTTP error status; code and message come from its JSON error body. */
public class JsonException extends Exception {
    public final int statusCode;
    public final String code;

    public JsonException(int statusCode, String code, String message) {
        super(message);
        this.statusCode = statusCode;
        this.code = code;
    }
}
