/*
 * A shared Runnable that republishes the subject's current Result as Result.copy with fixed
 * arguments; it fails with NullPointerException if the subject holds no value.
 */
package subscriptions;

import app.core.Result;

import java.util.Objects;

public final class SubscriptionReloadTask implements Runnable {
    public static final SubscriptionReloadTask instance = new SubscriptionReloadTask();

    @Override
    public final void run() {
        io.reactivex.subjects.BehaviorSubject disposable = SubscriptionManager.subscriptionsSubject;
        Result result = (Result) disposable.getValue();
        Objects.requireNonNull(result);
        disposable.onNext(Result.copy(result, null, false, 3, null));
    }
}
