/*
 * Unchecked exception that carries a message, with an optional underlying cause passed through to
 * RuntimeException.
 */
package com.evsanor.pressreader.android.core.auth

class AuthorizationException : RuntimeException {
    constructor(message: String): super(message, null)
    constructor(message: String, cause: Throwable): super(message, cause)
}
