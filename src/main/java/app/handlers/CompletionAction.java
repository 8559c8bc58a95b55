/*
 * Chooses what to do from the target's runtime type; kind is stored but never read.
 */
package app.handlers;

import app.publications.hub.PublicationsHubViewModel;
import app.publications.hub.RecentSearchesClearedCallback;
import io.reactivex.functions.Action;

/**
 * Runs once a completable has completed: after the hub's catalog check the refreshing flag is
 * cleared; after the recent searches are deleted their callback runs.
 */
public final class CompletionAction implements Action {
    public final Object target;
    public final int kind;

    public CompletionAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A RecentSearchesClearedCallback target is notified and nothing else runs; any other
        // target is cast to PublicationsHubViewModel, so a target of another type throws
        // ClassCastException.
        if (target instanceof RecentSearchesClearedCallback) {
            ((RecentSearchesClearedCallback) target).onCleared();
            return;
        }
        ((PublicationsHubViewModel) target).isRefreshing.setValue(false);
    }
}
