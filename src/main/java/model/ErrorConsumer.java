/*
 * A stateless Consumer that logs every error it gets through Timber at error level. One shared
 * INSTANCE serves every subscription.
 */
package model;

import io.reactivex.functions.Consumer;

/**
 * Error end of a background fetch whose failure only needs logging (the screen keeps what it
 * shows).
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public final void accept(Throwable error) {
        timber.log.Timber.e(error);
    }
}
