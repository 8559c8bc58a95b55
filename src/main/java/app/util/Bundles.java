/*
 * Builds a Bundle of event parameters or screen arguments from key and value pairs, by delegating
 * to Closeables.bundleOf.
 */
package app.util;

import android.os.Bundle;

import kotlin.Pair;

/** Event parameters and arguments as a bundle, from key and value pairs. */
public final class Bundles {

    private Bundles() {
    }

    @SafeVarargs
    public static Bundle of(Pair<String, ?>... pairs) {
        return Closeables.bundleOf(pairs);
    }
}
