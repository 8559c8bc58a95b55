/*
 * Rx error consumer with a single branch, kind 1, which turns any error into a failed
 * authorization state on the AuthPresenter held as target. The error is neither logged nor passed
 * on, and other kinds throw IllegalStateException.
 */
package catalog;

import app.listeners.AuthPresenter;
import app.listeners.AuthorizationState;

/**
 * Rx error consumer by kind: kind selects the branch, target is the captured receiver.
 */
public final class CatalogErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final Object target;
    public final int kind;

    public CatalogErrorConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        switch (this.kind) {
            case 1:
                // Sign-in with a client that could not be prepared ends in the generic error.
                ((AuthPresenter) this.target).updateState(new AuthorizationState.Failed(null));
                return;
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
