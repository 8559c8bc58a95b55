/*
 * Answers state questions for two result types. Result checks are forwarded to Closeables, while
 * Resource checks are made here by subtype. needsRefresh on a Resource decides whether a new load
 * should start.
 */
package app.util;

import app.core.Resource;
import app.core.Result;

/** The states of a {@link Result} as the reader views check them. */
public final class ResultStates {

    private ResultStates() {
    }

    public static <T> boolean isSuccess(Result<T> result) {
        return Closeables.isSuccess(result);
    }

    public static <T> boolean isError(Result<T> result) {
        return Closeables.isError(result);
    }

    public static <T> boolean isLoading(Result<T> result) {
        return Closeables.isLoading(result);
    }

    public static <T> boolean needsRefresh(Result<T> result) {
        return Closeables.needsRefresh(result);
    }

    public static <T> boolean isSuccess(Resource<T> resource) {
        return resource instanceof Resource.Success;
    }

    public static <T> boolean isError(Resource<T> resource) {
        return resource instanceof Resource.Error;
    }

    public static <T> boolean isLoading(Resource<T> resource) {
        return resource instanceof Resource.Loading;
    }

    /** Nothing asked yet or failed, or the data came from the cache: a load should start. */
    public static <T> boolean needsRefresh(Resource<T> resource) {
        // Null counts as nothing asked yet. A success or other non-loading state whose data came
        // from the cache still asks for a refresh. A load in flight never does, even from the
        // cache, so no second load is started.
        return resource == null || resource instanceof Resource.Idle || resource instanceof Resource.Error
                || (!(resource instanceof Resource.Loading) && resource.isFromCache);
    }
}
