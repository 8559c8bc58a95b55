/*
 * Rx error consumer whose mode decides the handling: mode 0 logs the throwable through Timber, and
 * every other mode discards it. Two shared instances cover both cases.
 */
package app.flow;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public static final ErrorConsumer LOG_ERRORS = new ErrorConsumer(0);
    public static final ErrorConsumer IGNORE_ERRORS = new ErrorConsumer(1);
    public final int mode;

    public ErrorConsumer(final int mode) {
        this.mode = mode;
    }

    @Override
    public void accept(final Object throwable) {
        if (mode == 0) {
            timber.log.Timber.e((Throwable) throwable);
        }
        // any other mode drops the error
    }
}
