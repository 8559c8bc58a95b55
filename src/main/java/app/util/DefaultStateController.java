/*
 * Forwards bundle building, default arguments and the success check to Closeables, so screens
 * share one implementation.
 */
package app.util;

import android.os.Bundle;

import app.core.Result;
import kotlin.Pair;

/** The arguments of a screen, from key and value pairs, and the check of a loaded result. */
public final class DefaultStateController {

    private DefaultStateController() {
    }

    @SafeVarargs
    public static Bundle bundleOf(Pair<String, ?>... pairs) {
        return Closeables.bundleOf(pairs);
    }

    @SafeVarargs
    public static Bundle createBundle(Pair<String, ?>... pairs) {
        return Closeables.bundleOf(pairs);
    }

    public static Bundle createDefault() {
        // Returns a new writable bundle, not the shared EMPTY.
        return Closeables.createDefault();
    }

    public static <T> boolean isSuccess(Result<T> result) {
        // True only for Success, and a Data result does not count.
        return Closeables.isSuccess(result);
    }
}
