/*
 * Uncaught-exception handler that logs a crash through Timber and then hands it to the thread's
 * group for the usual handling.
 */
package app.di3;

import java.util.Objects;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReporter(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // The saved handler is restored first, so any later uncaught exception bypasses this
        // reporter and cannot recurse into it.
        Thread.setDefaultUncaughtExceptionHandler(this.defaultHandler);
        timber.log.Timber.e(throwable, "UncaughtException", new Object[0]);
        try {
            ThreadGroup threadGroup = thread.getThreadGroup();
            Objects.requireNonNull(threadGroup);
            // ThreadGroup.uncaughtException forwards to the parent group or to the default handler
            // just restored, or prints the stack trace when there is none; a failure there is only
            // logged.
            threadGroup.uncaughtException(thread, throwable);
        } catch (Exception exception) {
            timber.log.Timber.e(exception, "UncaughtException", new Object[0]);
        }
    }
}
