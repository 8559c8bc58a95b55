/*
 * Sends throwables through one method, report; the three default methods all delegate to it, so an
 * implementation has to supply only report.
 */
package app.crashlog;

public interface ExceptionReporter {
    void report(Throwable exception);

    default void logError(Throwable exception) {
        report(exception);
    }

    default void reportError(Throwable exception) {
        report(exception);
    }

    default void handleError(Throwable exception) {
        report(exception);
    }
}
