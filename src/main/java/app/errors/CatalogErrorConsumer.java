/*
 * RxJava error consumer tied to one catalog loader; only kind 1 acts, and other kinds return
 * without even logging.
 */
package app.errors;

import app.catalog5.CatalogLoader;
import app.core.Result;
import kotlin.jvm.functions.Function1;

/**
 * Failure of a catalog load (kind 1): stores a retryable error that keeps the data the loader
 * had, hands it to the callback, and starts once more a load that was asked for meanwhile.
 */
public final class CatalogErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final CatalogLoader owner;
    public final Function1 callback;
    public final int kind;

    public CatalogErrorConsumer(CatalogLoader owner, Function1 callback, int kind) {
        this.owner = owner;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        if (kind != 1) {
            return;
        }
        timber.log.Timber.e(error);
        Result current = owner.newspapers;
        // The throwable's message becomes the error text, and the data and cache flag of the
        // current result carry over, so receivers still have the last newspapers.
        Result failed = current.toError(error.getMessage(), true, current.getData(), current.isFromCache);
        owner.newspapers = failed;
        callback.invoke(failed);
        // At most one extra load starts: the flag is cleared first, then loadNewspapers runs with
        // the same callback.
        if (owner.loading) {
            owner.loading = false;
            owner.loadNewspapers(callback);
        }
    }
}
