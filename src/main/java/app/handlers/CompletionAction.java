package app.handlers;

import app.publications.hub.PublicationsHubViewModel;
import io.reactivex.functions.Action;

/** Runs once the hub's catalog check has completed: the refreshing flag is cleared. */
public final class CompletionAction implements Action {
    public final Object target;
    public final int kind;

    public CompletionAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((PublicationsHubViewModel) target).isRefreshing.setValue(false);
    }
}
