package app.bundles;

import collections.EmptyList;
import functions.Function;
import intrinsics.Intrinsics;

/**
 * Turns any error into an empty list, so a failed bundle fetch looks like having no bundles.
 */
public final class ErrorSuppressor implements Function {
    public static final ErrorSuppressor INSTANCE = new ErrorSuppressor();

    @Override
    public final Object apply(Object object) {
        Intrinsics.f((Throwable) object, "it");
        return EmptyList.INSTANCE;
    }
}
