/*
 * Rx error consumer that dispatches on kind. The Throwable itself is never read; only the fact
 * that an error arrived matters.
 */
package callbacks;

import app.listeners.AuthPresenter;
import app.listeners.AuthorizationState;

/**
 * Rx error consumer of a server request by kind: kind selects the branch, target is the captured
 * receiver.
 */
public final class RequestErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final Object target;
    public final int kind;

    public RequestErrorConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        switch (this.kind) {
            case 1:
                // A failed password recovery leaves the loading state for the generic error.
                ((AuthPresenter) this.target).updateState(new AuthorizationState.Failed(null));
                return;
            // Every kind other than 1 throws IllegalStateException, because no other branch is
            // defined.
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
