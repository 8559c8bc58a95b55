/*
 * One stateless consumer shared by every caller. It only logs the throwable through Timber and
 * does nothing else with it.
 */
package errors;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * The error handler of streams that have no handling of their own: the error is logged.
 */
public final class DefaultErrorHandler implements Consumer<Throwable> {
    public static final DefaultErrorHandler INSTANCE = new DefaultErrorHandler();

    @Override
    public void accept(Throwable throwable) {
        Timber.e(throwable);
    }
}
