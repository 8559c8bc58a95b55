/*
 * Static helpers that unwrap context wrappers down to an activity and read colours so that a
 * missing resource cannot throw.
 */
package helpers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

/** Context helpers: the activity behind a (wrapped) context, and colours that never throw. */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** The activity a context is or wraps, or null when there is none (an application context). */
    public static Activity findActivity(Context context) {
        // Each pass peels off one wrapper, so a themed wrapper around an activity returns that
        // activity; reaching a context that is not a wrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Gives the same result as findActivity, including null.
     */
    public static Activity getActivity(Context context) {
        return findActivity(context);
    }

    /** The colour of colorRes, or transparent (0) when the resource does not exist. */
    public static int safeColor(Context context, int colorRes) {
        try {
            // Only a missing colour id is caught and turned into 0, which is fully transparent;
            // any other error still propagates.
            return ContextCompat.getColor(context, colorRes);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }
}
