package app.dispatch2;

import app.publications.hub.PublicationsHubViewModel;
import io.reactivex.functions.Consumer;

/**
 * A service asked for the user's permission: the hub's mode is reset, so the fragment checks the
 * permission again.
 */
public final class DispatchConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public DispatchConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        ((PublicationsHubViewModel) target).mode.setValue(null);
    }
}
