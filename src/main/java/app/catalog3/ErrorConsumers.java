/*
 * One shared consumer that sends every error it receives to Logger.logError, so subscriptions
 * given it have an error handler and do nothing more on failure.
 */
package app.catalog3;

import io.reactivex.functions.Consumer;
import logging.Logger;

/** Error consumers for subscriptions whose failures are only logged. */
public final class ErrorConsumers {
    public static final Consumer<Throwable> DEFAULT = Logger::logError;

    private ErrorConsumers() {
    }
}
