/*
 * A stateless no-op consumer; since it keeps nothing per use, one shared INSTANCE serves every
 * caller.
 */
package app.auth;

/** Takes a result and does nothing: the chain it ends has already acted on it. */
public final class SilentConsumer implements io.reactivex.functions.Consumer<Object> {
    public static final SilentConsumer INSTANCE = new SilentConsumer();

    private SilentConsumer() {
    }

    @Override
    public final void accept(Object value) {
    }
}
