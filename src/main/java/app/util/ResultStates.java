package app.util;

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
}
