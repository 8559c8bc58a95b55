// Stand-in for the screen tracker of Play services measurement internals (not served; shipped under a
// zz name), under the name these callers use: onStateChanged(from, to, delay, force, extras) makes to
// the current screen when it differs from from (or force is set) and logs the change to logcat; it
// stays in the process.
package app.util;

import android.os.Bundle;
import android.util.Log;

public final class StateTracker {
    private TrackedState current;

    public synchronized void onStateChanged(TrackedState from, TrackedState to, long delayMillis, boolean force, Bundle extras) {
        boolean changed = from == null || to == null || from.id != to.id
                || !String.valueOf(from.name).equals(String.valueOf(to.name))
                || !String.valueOf(from.className).equals(String.valueOf(to.className));
        if (!changed && !force) {
            return;
        }
        current = to;
        if (to != null) {
            Log.v("Measurement", "Screen changed to " + to.name + " (" + to.className + "), after " + delayMillis + " ms");
        }
    }
}
