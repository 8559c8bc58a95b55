/*
 * Sends a subscription event to the object held in target, and kind decides how target is cast and
 * which method runs. The event's contents are never read.
 */
package subscriptions;

import account.SubscriptionEvent;

import bookshelf.BookshelfViewModel;

import io.reactivex.functions.Consumer;

/** Reacts to a change of a service's subscription; kind picks the screen that reacts. */
public final class SubscriptionEventConsumer implements Consumer<SubscriptionEvent> {
    public final Object target;
    public final int kind;

    public SubscriptionEventConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(SubscriptionEvent event) {
        switch (kind) {
            case 2:
                // A new subscription can open or close books, so the bookshelf loads them again.
                ((BookshelfViewModel) target).reloadBooks();
                break;
            default:
                // Any kind other than 2 fails at once, because target cannot be cast without
                // knowing which type it is.
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
