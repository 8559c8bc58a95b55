/*
 * Shared error-mapping function that turns a Throwable into Result.Error carrying its message and
 * a true flag.
 */
package app.service;

import app.core.Result;

import io.reactivex.functions.Function;

/**
 * Turns a failed publication lookup into an error Result, so the zip with the newspaper still
 * completes.
 */
public final class ThumbnailFallback implements Function<Throwable, Result<Object>> {
    public static final ThumbnailFallback INSTANCE = new ThumbnailFallback();

    @Override
    public Result<Object> apply(Throwable error) {
        // getMessage can return null, so the Result's message may be null.
        return new Result.Error<>(error.getMessage(), true, null, false);
    }
}
