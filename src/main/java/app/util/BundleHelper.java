/*
 * Null-safe wrapper around Closeables.matchesCids.
 */
package app.util;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.List;

/** Whether a list of bundles covers one of the titles. */
public final class BundleHelper {

    private BundleHelper() {
    }

    public static boolean containsBundle(List<Bundle> bundles, List<String> cids, boolean eligibleOnly) {
        // A null bundle list gives false without calling matchesCids.
        return bundles != null && Closeables.matchesCids(bundles, cids, eligibleOnly);
    }
}
