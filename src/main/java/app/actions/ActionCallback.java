/*
 * An RxJava Consumer that casts target to PublicationsHubViewModel and calls reload for every
 * event, whatever the event holds. A target of any other type throws ClassCastException on the
 * first event.
 */
package app.actions;

import app.publications.hub.PublicationsHubViewModel;
import io.reactivex.functions.Consumer;

/**
 * Bus callbacks of the publications hub; {@code kind} selects the one that runs on {@code target}.
 */
public final class ActionCallback implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public ActionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        // A service asked for the user's permission: the hub reloads its sections, so the
        // service's publications show once it may be used.
        PublicationsHubViewModel viewModel = (PublicationsHubViewModel) target;
        viewModel.reload();
    }
}
