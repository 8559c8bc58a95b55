/*
 * An RxJava error consumer for the catalog cache that acts only for kind 1; every other kind
 * returns at once. It builds an error Result from the failure, stores it under the filter in
 * newspapersCache, and passes it to the completion. It then requests the catalog again if a
 * request for the filter was flagged as pending.
 */
package app.loading;

import app.catalog5.NewspaperFilterCache;
import app.core.Result;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import kotlin.jvm.functions.Function1;

/**
 * Failure of a catalog load for a filter (kind 1): caches a retryable error that keeps the data
 * the filter had, hands it to the completion, and starts once more a load that was asked for
 * while this one ran.
 */
public final class LoadErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final Result resource;
    public final NewspaperFilterCache cache;
    public final NewspaperFilter filter;
    public final Function1 completion;
    public final int kind;

    public LoadErrorConsumer(Result resource, NewspaperFilterCache cache, NewspaperFilter filter, Function1 completion, int kind) {
        this.resource = resource;
        this.cache = cache;
        this.filter = filter;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        if (kind != 1) {
            return;
        }
        timber.log.Timber.e(error);
        // true marks the error as retryable, and the old data and isFromCache flag carry over so
        // the screen keeps what it showed.
        Result failed = resource.toError(error.getMessage(), true, resource.getData(), resource.isFromCache);
        cache.newspapersCache.put(filter, failed);
        completion.invoke(failed);
        // remove both reads and clears the pending flag, so a queued request is replayed at most
        // once per failure, and only after the completion has seen the error. A missing or false
        // flag means no reload.
        if (Boolean.TRUE.equals(cache.emptyFlags.remove(filter))) {
            cache.getCatalog(filter, completion);
        }
    }
}
