/*
 * Thin static wrappers over the Kotlin runtime's Intrinsics, so Java code makes the same null
 * checks and equality tests that Kotlin code makes.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;

/** Null checks of the parsers, as the Kotlin runtime makes them. */
public final class NullChecks {
    private NullChecks() {
    }

    /** Throws NullPointerException naming the parameter when value is null. */
    public static void checkParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Throws NullPointerException quoting the expression when value is null. */
    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Null-safe equality. */
    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal; otherwise the result is first.equals(second).
        return Intrinsics.areEqual(first, second);
    }
}
