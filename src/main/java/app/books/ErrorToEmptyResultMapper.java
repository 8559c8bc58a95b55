/*
 * Maps any input to a Single of Kotlin's shared empty list; the single INSTANCE suffices because
 * the function keeps no state.
 */
package app.books;

import io.reactivex.Single;

public final class ErrorToEmptyResultMapper implements io.reactivex.functions.Function {
    public static final ErrorToEmptyResultMapper INSTANCE = new ErrorToEmptyResultMapper();
    @Override
    public final Object apply(Object object) {
        return Single.just(kotlin.collections.EmptyList.INSTANCE);
    }
}
