/*
 * Maps any Throwable to Kotlin's shared empty list, so a Single using it through onErrorReturn
 * emits an empty list instead of failing.
 */
package app.bundles;

import kotlin.collections.EmptyList;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorSuppressor implements Function {
    public static final ErrorSuppressor INSTANCE = new ErrorSuppressor();

    @Override
    public final Object apply(Object object) {
        Intrinsics.checkNotNullParameter((Throwable) object, "it");
        return EmptyList.INSTANCE;
    }
}
