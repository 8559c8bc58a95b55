/*
 * Shared stateless function that wraps any value in Result.Success with the flag false; it is the
 * success counterpart of ThumbnailFallback's error mapping.
 */
package app.service;

import app.core.Result;

import io.reactivex.functions.Function;

/**
 * Wraps a loaded publication in a successful Result, so it can be zipped with its newspaper.
 */
public final class ThumbnailMapper implements Function<Object, Result<Object>> {
    public static final ThumbnailMapper INSTANCE = new ThumbnailMapper();

    @Override
    public Result<Object> apply(Object publication) {
        return new Result.Success<>(publication, false);
    }
}
