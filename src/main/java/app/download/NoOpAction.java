/*
 * Shared RxJava Action whose run does nothing, for places that need a completion callback with no
 * work in it.
 */
package app.download;

import io.reactivex.functions.Action;

/**
 * The action of a completable that has nothing to do.
 */
public final class NoOpAction implements Action {
    public static final NoOpAction INSTANCE = new NoOpAction();

    private NoOpAction() {
    }

    @Override
    public void run() {
    }
}
