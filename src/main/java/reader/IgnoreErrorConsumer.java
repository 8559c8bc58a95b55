/*
 * One shared instance; the throwable is logged at debug level only, and the stream's error goes no
 * further.
 */
package reader;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs an error of a stream whose failure does not concern the user.
 */
public final class IgnoreErrorConsumer implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        Timber.d(throwable);
    }
}
