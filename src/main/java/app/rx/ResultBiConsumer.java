/*
 * Shared no-op BiConsumer for subscribing to a Single; because it takes the error as well,
 * failures are consumed here rather than reaching RxJava's global error hook.
 */
package app.rx;

import io.reactivex.functions.BiConsumer;

/** Subscribes to a result that nobody waits for: both the value and the error are dropped. */
public final class ResultBiConsumer implements BiConsumer<Object, Throwable> {
    public static final ResultBiConsumer INSTANCE = new ResultBiConsumer();

    @Override
    public void accept(Object result, Throwable error) {
    }
}
