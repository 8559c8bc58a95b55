/*
 * Two-source Rx combiner that emits its first argument unchanged and drops the second, so the
 * second source only decides when the result is emitted.
 */
package app.zip;

import io.reactivex.functions.BiFunction;

/** Waits for the subscriptions sync and passes the parsed titles on. */
public final class TitlesZipper implements BiFunction<Object, Object, Object> {
    public static final TitlesZipper INSTANCE = new TitlesZipper();

    private TitlesZipper() {
    }

    @Override
    public Object apply(Object titles, Object subscriptions) {
        return titles;
    }
}
