/*
 * Static, null-tolerant sign-in check, so callers need not test the service for null first.
 */
package auth;

import com.evsanor.pressreader.android.core.Service;

/**
 * Sign-in checks on a service.
 */
public final class AuthUtils {
    private AuthUtils() {
    }

    /** A null service counts as not signed in. */
    public static boolean isSignedIn(Service service) {
        return service != null && service.isSignedIn();
    }
}
