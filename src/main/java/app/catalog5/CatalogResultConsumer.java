/*
 * Stores a loaded newspaper catalog in NewspaperFilterCache under its filter and hands the outcome
 * to a completion callback. The shared emptyResponse list is compared by reference to tell an
 * empty response from real items. A real list becomes a Success that is both cached and passed on,
 * while the empty marker caches the original resource. Afterwards, if emptyFlags marks this filter
 * for reload, the flag is cleared and getCatalog is called again with the same callback.
 */
package app.catalog5;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.core.Result;

public final class CatalogResultConsumer implements io.reactivex.functions.Consumer {
    public final NewspaperFilterCache cache;
    public final NewspaperFilter filter;
    public final List emptyResponse;
    public final Result resource;
    public final boolean notifyEmpty;
    public final kotlin.jvm.functions.Function1 completion;

    public CatalogResultConsumer(NewspaperFilterCache cache, NewspaperFilter filter, List emptyResponse, Result resource, kotlin.jvm.functions.Function1 completion) {
        this.cache = cache;
        this.filter = filter;
        this.emptyResponse = emptyResponse;
        this.resource = resource;
        this.notifyEmpty = false;
        this.completion = completion;
    }

    @Override
    public final void accept(Object obj) {
        NewspaperFilterCache newspaperFilterCache = this.cache;
        NewspaperFilter newspaperFilter = this.filter;
        List list = this.emptyResponse;
        Result result = this.resource;
        boolean z = this.notifyEmpty;
        kotlin.jvm.functions.Function1 function1 = this.completion;
        List items = (List) obj;
        // A filter with no entry in emptyFlags counts as not flagged, so the reload step is
        // skipped.
        Boolean reload = newspaperFilterCache.emptyFlags.get(newspaperFilter);
        boolean reloadRequested = reload == null ? Boolean.FALSE : reload;
        // the shared empty list marks a response without catalog items
        if (items == list) {
            newspaperFilterCache.newspapersCache.put(newspaperFilter, result);
            if (z) {
                function1.invoke(Result.toError$default(result, "", true, null, false, 12, null));
            }
        } else {
            Result.Success success = Result.toSuccess$default(result, items, false, 2, null);
            newspaperFilterCache.newspapersCache.put(newspaperFilter, success);
            function1.invoke(success);
        }
        // The flag is removed before getCatalog runs, so this filter reloads again on a later
        // response only if the flag has been set anew.
        if (reloadRequested) {
            newspaperFilterCache.emptyFlags.remove(newspaperFilter);
            newspaperFilterCache.getCatalog(newspaperFilter, function1);
        }
    }
}
