/*
 * An Rx consumer that ignores the emitted item and asks the stored PublicationViewModel to load
 * the publication with the stored cid. The target is cast on every call, so a wrong type fails
 * only when an item arrives.
 */
package app.reader;

import app.publications.hub.PublicationViewModel;

import io.reactivex.functions.Consumer;

/**
 * Reloads the open publication once the catalog was updated.
 */
public final class ReaderConsumer implements Consumer {
    public final Object target;
    public final String cid;
    public final int kind;

    public ReaderConsumer(Object target, String cid, int kind) {
        this.target = target;
        this.cid = cid;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        ((PublicationViewModel) target).loadNewspaper(cid);
    }
}
