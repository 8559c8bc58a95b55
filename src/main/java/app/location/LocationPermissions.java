/*
 * Static helpers around ContextCompat.checkSelfPermission; the private constructor prevents
 * instances.
 */
package app.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;

/**
 * Checks of the location permissions the hub needs to find nearby publications.
 */
public final class LocationPermissions {

    private LocationPermissions() {
    }

    /**
     * A null context counts as not granted instead of throwing, so the context of a detached
     * fragment can be passed.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when fine or coarse location is granted. */
    public static boolean hasLocationPermission(Context context) {
        // Either permission is enough, so a grant of approximate location alone still returns
        // true.
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
