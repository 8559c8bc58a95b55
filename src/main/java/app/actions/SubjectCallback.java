/*
 * Casts target to PublicationsHubViewModel and reloads it for every emitted request. It ignores
 * the request's content, so repeated requests each trigger a reload here.
 */
package app.actions;

import app.publications.hub.PublicationsHubViewModel;
import io.reactivex.functions.Consumer;

/** Refresh requests of the publications hub; each distinct request rebuilds its sections. */
public final class SubjectCallback implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public SubjectCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object request) {
        ((PublicationsHubViewModel) target).reload();
    }
}
