package util;

import app.core.Result;

/** Checks on, and the loading copy of, a Result. */
public final class Results {
    private Results() {
    }

    public static boolean isLoading(Result<?> result) {
        return result instanceof Result.Loading;
    }

    public static boolean isError(Result<?> result) {
        return result instanceof Result.Error;
    }

    /** True for a result that holds loaded data. */
    public static boolean isSuccess(Result<?> result) {
        return result instanceof Result.Success || result instanceof Result.Data;
    }

    /** A loading state that keeps the data of the given result, if any. */
    public static <T> Result<T> loading(Result<T> result) {
        T data = result instanceof Result.Loading ? ((Result.Loading<T>) result).data : (result != null ? result.getData() : null);
        return new Result.InProgress<>(data);
    }

    public static <T> T dataOrNull(Result<T> result) {
        return result != null ? result.getData() : null;
    }
}
