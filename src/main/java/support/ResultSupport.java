/*
 * Classifies Result states in a way that tolerates null, so callers need no null check of their
 * own.
 */
package support;

import app.core.Result;

/** Checks on the state of a Result that may be null. */
public final class ResultSupport {
    private ResultSupport() {
    }

    /** True while the result is still loading. */
    public static boolean isLoading(Result<?> result) {
        // instanceof is false for null, so a null result counts as not loading.
        return result instanceof Result.Loading;
    }

    /** True once loading ended, with data or with an error. */
    public static boolean isLoaded(Result<?> result) {
        // Null, Initial and Loading all count as not loaded. Any other subtype, success or error,
        // counts as loaded.
        return result != null && !(result instanceof Result.Loading) && !(result instanceof Result.Initial);
    }
}
