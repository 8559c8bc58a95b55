/*
 * One consumer class serves several receivers, chosen by kind; target is cast to the type that
 * kind expects.
 */
package handlers;

import app.events.AccountEvent;

import bookshelf.BookshelfViewModel;

import io.reactivex.functions.Consumer;

/** Reacts to an account change; kind picks the screen that reacts. */
public final class AccountEventConsumer implements Consumer<AccountEvent> {
    public final Object target;
    public final int kind;

    public AccountEventConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(AccountEvent event) {
        // Only kind 2, with a BookshelfViewModel target, is handled; any other kind throws when an
        // event arrives rather than at construction, and a target of the wrong type fails with a
        // class cast.
        switch (kind) {
            case 2:
                // Another account owns other books, so the bookshelf loads them again.
                ((BookshelfViewModel) target).reloadBooks();
                break;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
