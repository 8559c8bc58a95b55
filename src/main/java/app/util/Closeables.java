/*
 * Collects static helpers that close a resource while keeping a pending failure, build argument
 * bundles, and classify app.core.Result values. Many methods are alternative names that delegate
 * to one implementation (closeFinally, needsLoading, dataOrNull, errorMessage, errorFlag), so
 * changes in behaviour belong there. The Result checks treat Success and Data as distinct states
 * and a null result as not yet loaded. The error helpers scan results in argument order. combine
 * builds on these checks to merge two results with a fixed precedence of states.
 */
package app.util;

import android.os.Bundle;

import java.io.Closeable;
import java.util.Collection;
import java.util.List;

import app.core.Result;
import kotlin.Pair;

/** Closing with a pending failure, argument bundles, and checks on {@link Result} states. */
public final class Closeables {
    /** The arguments of a screen that takes none; it cannot be written to. */
    public static final Bundle EMPTY = Bundle.EMPTY;

    public Closeables() {
    }

    /** Closes {@code closeable}; a failure while closing is added to {@code cause} when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        // A null closeable is ignored, whatever the cause.
        if (closeable == null) {
            return;
        }
        // With no pending failure, an IOException from close is rethrown wrapped in a
        // RuntimeException, and unchecked failures propagate unchanged.
        if (cause == null) {
            try {
                closeable.close();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            return;
        }
        // With a pending failure, any throwable from close, errors included, is attached to cause
        // as suppressed and not thrown, so cause stays the failure that gets reported.
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }

    /**
     * Behaves exactly as closeFinally, so a close failure is still thrown when cause is null.
     */
    public static void closeQuietly(Closeable closeable, Throwable cause) {
        closeFinally(closeable, cause);
    }

    public static void closeWithSuppression(Closeable closeable, Throwable cause) {
        closeFinally(closeable, cause);
    }

    @SafeVarargs
    public static Bundle bundleOf(Pair<String, ?>... pairs) {
        return androidx.core.os.BundleKt.bundleOf(pairs);
    }

    @SafeVarargs
    public static Bundle createBundle(Pair<String, ?>... pairs) {
        return bundleOf(pairs);
    }

    /**
     * Returns a new writable bundle on each call, unlike the shared EMPTY.
     */
    public static Bundle emptyBundle() {
        return new Bundle();
    }

    /** The arguments of a screen opened in its default state: none. */
    public static Bundle createDefault() {
        return new Bundle();
    }

    /**
     * isSuccess, isSuccessful, isValid and isLoaded are the same test: only a Success counts, and
     * a Data result does not.
     */
    public static <T> boolean isSuccess(Result<T> result) {
        return result instanceof Result.Success;
    }

    public static <T> boolean isSuccessful(Result<T> result) {
        return result instanceof Result.Success;
    }

    public static <T> boolean isValid(Result<T> result) {
        return result instanceof Result.Success;
    }

    public static <T> boolean isLoaded(Result<T> result) {
        return result instanceof Result.Success;
    }

    /**
     * Data is a separate state from Success, and combine ranks it above Error.
     */
    public static <T> boolean isData(Result<T> result) {
        return result instanceof Result.Data;
    }

    public static <T> boolean isError(Result<T> result) {
        return result instanceof Result.Error;
    }

    public static <T> boolean isLoading(Result<T> result) {
        return result instanceof Result.Loading;
    }

    /** Finished, with data or with an error. */
    public static <T> boolean isComplete(Result<T> result) {
        return result instanceof Result.Success || result instanceof Result.Error;
    }

    /** Not loaded yet, or failed: a load should start. */
    public static <T> boolean needsLoading(Result<T> result) {
        // A Loading, Success or Data result needs no load. A null result (nothing yet) or an Error
        // does.
        return result == null || result instanceof Result.Error;
    }

    public static <T> boolean needsLoad(Result<T> result) {
        return needsLoading(result);
    }

    public static <T> boolean shouldLoad(Result<T> result) {
        return needsLoading(result);
    }

    /** As {@link #needsLoading}, and also when the data came from the cache. */
    public static <T> boolean needsRefresh(Result<T> result) {
        // The short-circuit means isFromCache is never read on a null result. A Loading result is
        // never refreshed, while a Success or Data with isFromCache set is.
        return needsLoading(result) || (!(result instanceof Result.Loading) && result.isFromCache);
    }

    /**
     * Gives null for a null result, otherwise whatever getData returns.
     */
    public static <T> T dataOrNull(Result<T> result) {
        return result == null ? null : result.getData();
    }

    public static <T> T dataOf(Result<T> result) {
        return dataOrNull(result);
    }

    public static <T> T getData(Result<T> result) {
        return dataOrNull(result);
    }

    public static <T> T unwrap(Result<T> result) {
        return dataOrNull(result);
    }

    public static <T> boolean hasData(Result<T> result) {
        return dataOrNull(result) != null;
    }

    /** No data, or an empty collection. */
    public static <T> boolean isEmpty(Result<T> result) {
        T data = dataOrNull(result);
        // Only collections are checked for emptiness, so a non-null value of any other type counts
        // as non-empty.
        return data == null || (data instanceof Collection && ((Collection<?>) data).isEmpty());
    }

    /**
     * The argument is not read, and a fresh Loading is returned on each call. loadingOf behaves
     * the same way.
     */
    public static <T> Result<T> toLoading(Result<T> result) {
        return new Result.Loading<>();
    }

    public static <T> Result<T> loadingOf(Result<T> result) {
        return new Result.Loading<>();
    }

    /** The message of the first error among the results, or "". */
    public static String errorMessage(Result<?>... results) {
        // Returns the first Error's message in argument order: for (Success, Error a, Error b) it
        // is a's message. With no Error it returns an empty string.
        for (Result<?> result : results) {
            if (result instanceof Result.Error) {
                return ((Result.Error<?>) result).message;
            }
        }
        return "";
    }

    public static String errorOf(Result<?>... results) {
        return errorMessage(results);
    }

    /** Whether the first error among the results may be retried. */
    public static boolean errorFlag(Result<?>... results) {
        // Uses the same scan as errorMessage, so the message and the flag that combine reports
        // come from the same Error.
        for (Result<?> result : results) {
            if (result instanceof Result.Error) {
                return ((Result.Error<?>) result).retryable;
            }
        }
        return false;
    }

    public static boolean errorDetailOf(Result<?>... results) {
        return errorFlag(results);
    }

    /** A failed result that may be retried, as a lost connection gives. */
    public static <T> boolean isConnectionError(Result<T> result) {
        // Only the retryable flag is checked, so any retryable Error counts, whatever its cause.
        return result instanceof Result.Error && ((Result.Error<T>) result).retryable;
    }

    public static boolean matchesCids(List<com.evsanor.pressreader.android.core.catalog.bundles.Bundle> bundles, List<String> cids, boolean eligibleOnly) {
        return SystemDnsResolver.hasMatchingBundle(bundles, cids, eligibleOnly);
    }

    /** The data of four results, in order, as one list; a result with no data gives null. */
    public static List<Object> combineData(Result<?> res1, Result<?> res2, Result<?> res3, Result<?> res4) {
        // Every result must be non-null. The list is fixed-size and may hold nulls.
        return java.util.Arrays.asList(res1.getData(), res2.getData(), res3.getData(), res4.getData());
    }

    /**
     * Two results as one: Loading while either loads, then Data, then Error, else Success; the
     * data is the pair of both data.
     */
    public static <A, B> Result<Pair<A, B>> combine(Result<A> res1, Result<B> res2) {
        // Loading takes precedence over everything, even when the other result failed.
        if (res1 instanceof Result.Loading || res2 instanceof Result.Loading) {
            return new Result.Loading<>();
        }
        // Both data values are read before the state is chosen, so the pair may hold nulls, such
        // as an Error's missing data next to a Success's value.
        Pair<A, B> data = new Pair<>(res1.getData(), res2.getData());
        // Data outranks Error: Data plus Error gives Data, and the error is dropped.
        if (isData(res1) || isData(res2)) {
            return new Result.Data<>(data, false);
        }
        if (isError(res1) || isError(res2)) {
            // The message and retry flag come from the first Error, with res1 checked before res2.
            return new Result.Error<>(errorMessage(res1, res2), errorFlag(res1, res2), data, false);
        }
        return new Result.Success<>(data, false);
    }
}
