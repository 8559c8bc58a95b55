/*
 * A shared no-op error consumer: giving it to subscribe means the stream has an error handler, so
 * RxJava does not send the error to its global handler.
 */
package app.auth;

/** Takes an error the chain has already handled (in its doOnError steps) and drops it. */
public final class SilentErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public static final SilentErrorConsumer INSTANCE = new SilentErrorConsumer();

    private SilentErrorConsumer() {
    }

    @Override
    public final void accept(Throwable error) {
    }
}
