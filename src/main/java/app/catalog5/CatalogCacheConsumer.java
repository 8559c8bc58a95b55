/*
 * Stores the outcome of one keyed catalog load in the owner's cache, passes it to loadCompletion,
 * and repeats the load once if a reload was flagged for that key in the meantime.
 */
package app.catalog5;

import java.util.List;

import app.core.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogCacheConsumer implements io.reactivex.functions.Consumer {
    public final LatestIssuesRepository owner;
    public final kotlin.Pair key;
    public final List emptyCatalogResponse;
    public final Result resource;
    public final Function1 loadCompletion;

    public CatalogCacheConsumer(LatestIssuesRepository featuredSearchCatalog, kotlin.Pair pair, List list, Result result, Function1 function1) {
        owner = featuredSearchCatalog;
        key = pair;
        emptyCatalogResponse = list;
        resource = result;
        loadCompletion = function1;
    }

    @Override
    public final void accept(Object object) {
        LatestIssuesRepository owner = this.owner;
        kotlin.Pair key = this.key;
        List emptyCatalogResponse = this.emptyCatalogResponse;
        Result resource = this.resource;
        Function1 loadCompletion = this.loadCompletion;
        List list = (List) object;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(key, "$key");
        Intrinsics.checkNotNullParameter(emptyCatalogResponse, "$emptyCatalogResponse");
        Intrinsics.checkNotNullParameter(resource, "$resource");
        Intrinsics.checkNotNullParameter(loadCompletion, "$loadCompletion");
        // The flag is read before the cache and callback change, so a flag set inside
        // loadCompletion is not seen by this call; a missing entry counts as false.
        Boolean bool = owner.reloadFlags.get(key);
        Boolean bool2 = bool != null ? bool : Boolean.FALSE;
        // Only the exact sentinel instance restores the earlier resource; an equal but different
        // empty list is stored as a success.
        if (list != emptyCatalogResponse) {
            // A null list updates neither cache nor callback, yet a flagged reload below still
            // runs.
            if (list != null) {
                Result.Success success;
                success = Result.toSuccess(resource, list, false, 2, null);
                owner.cache.put(key, success);
                loadCompletion.invoke(success);
            }
        } else {
            owner.cache.put(key, resource);
            loadCompletion.invoke(resource);
        }
        if (bool2.booleanValue()) {
            // Removing the flag first keeps the repeated load from triggering yet another one.
            owner.reloadFlags.remove(key);
            owner.load(key, loadCompletion);
        }
    }
}
