/*
 * Action behind the Retry button of the subscription failure dialog. It repeats toggleSubscription
 * for the same newspaper with the stored retry flag.
 */
package app.catalog.newspapers;

import app.catalog3.Publication;

public final class RetryRunnable implements Runnable {
    public final PublicationsViewModel owner;
    public final boolean retry;
    public final Publication newspaper;

    public RetryRunnable(PublicationsViewModel owner, boolean retry, Publication newspaper) {
        this.owner = owner;
        this.retry = retry;
        this.newspaper = newspaper;
    }

    @Override
    public final void run() {
        PublicationsViewModel owner = this.owner;
        boolean retry = this.retry;
        Publication newspaper = this.newspaper;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaper, "$newspaper");
        // SubscribeErrorConsumer has already restored the selection to its state before the failed
        // toggle, so toggling again sends the same request direction as before.
        owner.toggleSubscription(retry, newspaper);
    }
}
