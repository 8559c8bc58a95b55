/*
 * Thin singleton wrapper around GoogleApiAvailabilityLight, used to check whether Play services
 * are available.
 */
package app.playservices;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/**
 * Tells whether Google Play services can be used on this device.
 */
public final class PlayServicesChecker {
    /**
     * The private constructor means this is the only instance.
     */
    public static final PlayServicesChecker INSTANCE = new PlayServicesChecker();

    private PlayServicesChecker() {
    }

    /**
     * Returns 0 (ConnectionResult.SUCCESS) when Play services are available, else the error code.
     */
    public int isAvailable(Context context) {
        // Delegates directly to GoogleApiAvailabilityLight; the result is not cached, so each call
        // checks again.
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context);
    }
}
