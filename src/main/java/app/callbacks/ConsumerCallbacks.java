/*
 * An Rx consumer that dispatches on kind; only kind 6 is handled, which pushes the received list
 * into the BookshelfViewModel's items.
 */
package app.callbacks;

import bookshelf.BookshelfViewModel;

import io.reactivex.functions.Consumer;

import java.util.List;

/** Hands a loaded result to its screen; kind picks the screen and what it receives. */
public final class ConsumerCallbacks implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public ConsumerCallbacks(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 6:
                // The reloaded bookshelf replaces the shown items.
                ((BookshelfViewModel) target).items.onNext((List) obj);
                break;
            // Any other kind throws IllegalStateException with the kind in its message, so a wrong
            // kind fails on its first value instead of being ignored.
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
