/*
 * Holds the service's numeric error code, stored in both code and statusCode with the same value,
 * plus its message.
 */
package com.evsanor.pressreader.android.core.net.exception;

/** An error reply of the service: a non-zero error-code with its error-message. */
public class ResponseException extends Exception {
    public final int code;
    /** The same error code, under the name some callers read. */
    public final int statusCode;

    public ResponseException(int code, String message) {
        super(message);
        this.code = code;
        this.statusCode = code;
    }
}
