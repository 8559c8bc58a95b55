/*
 * Completes a CatalogLoader load: it writes the result into the loader's newspapers field, reports
 * it to the completion callback, and replays the load if one was requested while this one ran.
 */
package app.catalog5;

import java.util.List;

import app.core.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogResultConsumer2 implements io.reactivex.functions.Consumer {
    public final List emptyCatalogResponse;
    public final CatalogLoader owner;
    public final Result originalNewspapers;
    public final Function1 completion;

    public CatalogResultConsumer2(List list, CatalogLoader loader, Result result, Function1 function1) {
        this.emptyCatalogResponse = list;
        this.owner = loader;
        this.originalNewspapers = result;
        this.completion = function1;
    }

    @Override
    public final void accept(Object obj) {
        List emptyCatalogResponse = this.emptyCatalogResponse;
        CatalogLoader owner = this.owner;
        Result originalNewspapers = this.originalNewspapers;
        Function1 completion = this.completion;
        List newspapers = (List) obj;
        Intrinsics.checkNotNullParameter(emptyCatalogResponse, "$emptyCatalogResponse");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(originalNewspapers, "$originalNewspapers");
        Intrinsics.checkNotNullParameter(completion, "$completion");
        // Identity test against the per-load sentinel, which CatalogLoadMapper emits when the
        // local catalog was empty.
        if (newspapers != emptyCatalogResponse) {
            if (newspapers != null) {
                // Built from the loader's current pending value, not from originalNewspapers.
                Result result = Result.toSuccess(owner.newspapers, newspapers, false, 2, null);
                owner.newspapers = result;
                completion.invoke(result);
            }
        } else {
            // Undoes the pending switch made in loadNewspapers, so the caller sees the pre-load
            // state again.
            owner.newspapers = originalNewspapers;
            completion.invoke(originalNewspapers);
        }
        if (owner.loading) {
            // Cleared before the call so that the same request cannot trigger a second replay.
            owner.loading = false;
            owner.loadNewspapers(completion);
        }
    }
}
