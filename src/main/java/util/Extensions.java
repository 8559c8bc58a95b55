package util;

import app.core.Result;

/** The checks on a Result that views call as extensions. */
public final class Extensions {
    private Extensions() {
    }

    /** True for a result that holds loaded data. */
    public static boolean isSuccess(Result<?> result) {
        return Results.isSuccess(result);
    }
}
