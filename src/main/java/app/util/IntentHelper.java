/*
 * Starts an activity from an intent and reports whether it started, returning false instead of
 * throwing when no installed app can handle the intent.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/** Starting activities that may not exist on the device. */
public final class IntentHelper {

    private IntentHelper() {
    }

    /** Starts the activity; false when no app on the device handles the intent. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // Only ActivityNotFoundException is caught, so other failures, such as a
            // SecurityException, still reach the caller.
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
