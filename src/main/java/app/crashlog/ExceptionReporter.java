package app.crashlog;

/**
 * Single sink for exceptions; each implementation decides where they go.
 */
public interface ExceptionReporter {
    void report(Throwable exception);
}
