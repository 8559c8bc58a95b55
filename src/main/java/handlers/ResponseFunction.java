/*
 * Passes a fetched JSON response to its keeper according to kind, casting target to the type that
 * kind needs.
 */
package handlers;

import com.google.gson.JsonElement;

import comments.CollectionsCache;

import io.reactivex.functions.Consumer;

/** Keeps a fetched response; kind picks where. Kind 11 writes the collections to their cache file. */
public final class ResponseFunction implements Consumer<JsonElement> {
    public final Object target;
    public final int kind;

    public ResponseFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(JsonElement response) throws Exception {
        // Any kind other than 11 throws once a response arrives; an exception from saving the
        // cache propagates to the stream, because accept declares Exception.
        switch (kind) {
            case 11:
                ((CollectionsCache) target).saveCollectionsCache(response);
                break;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
