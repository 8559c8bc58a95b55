/*
 * Static helpers that treat a null result the same as a result without data.
 */
package extensions;

import app.core.Result;

/** Null-safe access to the data a load result carries. */
public final class ResultUtils {

    private ResultUtils() {
    }

    /**
     * Null when either the result itself or its data is null.
     */
    public static Object getData(Result<?> result) {
        return result != null ? result.getData() : null;
    }

    public static boolean hasData(Result<?> result) {
        return getData(result) != null;
    }
}
