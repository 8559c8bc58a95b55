/*
 * Runnable that wraps a loaded subscriptions list in a Result.Success and emits it on
 * SubscriptionManager.subscriptionsSubject to every observer.
 */
package catalog;

import java.util.List;

import app.core.Result;
import subscriptions.SubscriptionManager;

/**
 * Posted on the main thread after a subscriptions sync: publishes the freshly loaded list as the
 * current subscriptions Result.
 */
public final class Catalog implements Runnable {
    public final List subscriptions;
    public final int kind;

    public Catalog(List subscriptions, int kind) {
        this.subscriptions = subscriptions;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        // The list is a raw type, which is why the unchecked warning on building the generic
        // Success is suppressed; the false flag is passed as is.
        SubscriptionManager.subscriptionsSubject.onNext(new Result.Success<>(subscriptions, false));
    }
}
