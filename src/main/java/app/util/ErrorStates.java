/*
 * Groups small helpers: comparison that accepts nulls, numeric comparison, a lifecycle owner's
 * coroutine scope, and conversion of a throwable into an Error result. All the overloads that take
 * a ResourceReader read its context and funnel into toErrorResult(Throwable, Context), so the
 * message and retry rules live in one place.
 */
package app.util;

import android.content.Context;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.comparisons.ComparisonsKt;

import java.io.IOException;

import app.core.ResourceReader;
import app.core.Result;
import com.evsanor.magnoliabn2.android.R;

/** Null-safe comparisons, the coroutine scope of a lifecycle owner, and error results of failures. */
public final class ErrorStates {

    private ErrorStates() {
    }

    /** Compares two values, null first. */
    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        // Nulls sort before non-null values, and two nulls compare equal.
        return ComparisonsKt.compareValues(a, b);
    }

    public static int compare(long a, long b) {
        return Long.compare(a, b);
    }

    public static LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
        // The returned scope is cancelled when the owner is destroyed.
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /** The failure's message, or the network error text when it has none; an IOException may be retried. */
    public static <T> Result<T> toErrorResult(Throwable error, Context context) {
        String message = error.getMessage();
        // A null or empty message falls back to the localized network error text.
        if (message == null || message.length() == 0) {
            message = context.getString(R.string.error_network_error);
        }
        // Only IOExceptions are marked retryable, so a socket timeout can be retried while an
        // IllegalStateException cannot. No data is attached.
        return new Result.Error<>(message, error instanceof IOException, null, false);
    }

    public static <T> Result<T> toErrorResult(Throwable error, ResourceReader resources) {
        return toErrorResult(error, resources.context);
    }

    public static <T> Result<T> fromThrowable(Throwable error, Context context) {
        return toErrorResult(error, context);
    }

    public static <T> Result<T> fromThrowable(Throwable error, ResourceReader resources) {
        return toErrorResult(error, resources.context);
    }

    public static <T> Result<T> fromError(Throwable error, ResourceReader resources) {
        return toErrorResult(error, resources.context);
    }

    public static <T> Result<T> toResult(Throwable error, ResourceReader resources) {
        return toErrorResult(error, resources.context);
    }

    public static <T> Result<T> toErrorState(Throwable error, ResourceReader resources) {
        return toErrorResult(error, resources.context);
    }

    public static <T> Result<T> toErrorResource(Throwable error, ResourceReader resources) {
        return toErrorResult(error, resources.context);
    }
}
