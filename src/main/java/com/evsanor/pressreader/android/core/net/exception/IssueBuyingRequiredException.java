/*
 * Gives callers a JsonException kind they can catch on its own when content is locked behind an
 * issue purchase.
 */
package com.evsanor.pressreader.android.core.net.exception;

/** The content asked for is available only after its issue is bought. */
public class IssueBuyingRequiredException extends JsonException {
    public IssueBuyingRequiredException(int statusCode, String code, String message) {
        super(statusCode, code, message);
    }
}
