/*
 * retryWhen handler: each upstream error becomes either a timer whose tick triggers a
 * resubscription or, once past the limit, the same error re-emitted, which ends the stream.
 */
package app.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/** For retryWhen: retries up to maxRetries times, each after delayMs milliseconds, then passes the error on. */
public final class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {
    public final int maxRetries;
    public final int delayMs;
    /**
     * Counts every error this instance sees and is never reset, so one instance shared by several
     * subscriptions spends a single budget.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delayMs) {
        this.maxRetries = maxRetries;
        this.delayMs = delayMs;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        // With maxRetries 2, errors one and two each wait delayMs and retry; the third is passed
        // on as the stream's error.
        return errors.flatMap(error -> ++retryCount <= maxRetries
                ? Flowable.timer(delayMs, TimeUnit.MILLISECONDS)
                : Flowable.error(error));
    }
}
