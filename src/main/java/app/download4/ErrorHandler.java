/*
 * Single RxJava error consumer for the library catalog streams: LIBRARY_ERROR is the shared
 * instance, and accept logs under the "MyLibrary" tag with a fixed message and changes nothing
 * else.
 */
package app.download4;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs a failure of the library catalog updates; the catalog keeps its last state.
 */
public final class ErrorHandler implements Consumer<Throwable> {
    public static final ErrorHandler LIBRARY_ERROR = new ErrorHandler();

    @Override
    public void accept(Throwable throwable) {
        Timber.tag("MyLibrary").e(throwable, "catalog update failed");
    }
}
