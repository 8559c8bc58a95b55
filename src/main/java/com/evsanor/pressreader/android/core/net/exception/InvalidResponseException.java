/*
 * Signals a reply that does not fit the request; the no-argument form uses the fixed message
 * Invalid response.
 */
package com.evsanor.pressreader.android.core.net.exception;

/** The service answered, but not with what the request expects. */
public class InvalidResponseException extends Exception {
    public InvalidResponseException() {
        super("Invalid response");
    }

    public InvalidResponseException(String message) {
        super(message);
    }
}
