/*
 * An Rx consumer that makes the hub view model reload on every emission.
 */
package app.dispatch2;

import app.publications.hub.PublicationsHubViewModel;
import io.reactivex.functions.Consumer;

/** The library catalog changed: the hub builds its sections again. */
public final class ResultConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public ResultConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * The event is ignored; a target other than the hub view model throws ClassCastException.
     */
    @Override
    public void accept(Object event) {
        ((PublicationsHubViewModel) target).reload();
    }
}
