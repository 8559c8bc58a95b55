/*
 * A stateless fallback that ignores the Throwable and returns Kotlin's shared empty list, which is
 * read-only, so callers must not add to it.
 */
package app.publications.hub;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Turns a failed load into an empty list, so the caller sees no error. */
public final class EmptyListFallback implements Function<Throwable, List<Object>> {
    public static final EmptyListFallback INSTANCE = new EmptyListFallback();

    private EmptyListFallback() {
    }

    @Override
    public final List<Object> apply(Throwable error) {
        return CollectionsKt.emptyList();
    }
}
