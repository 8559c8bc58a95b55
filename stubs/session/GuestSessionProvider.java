// Stand-in for com.twitter.sdk.android.core.internal.GuestSessionProvider (Twitter kit, not served),
// under the name app/auth4 uses: sessionManager = the guest sessions; refreshCurrentSession() asks for
// a new guest token, which the stand-in never gets (there is no Twitter service), so the guest session
// is cleared, as the kit does when the token request fails, and requests go on without guest headers.
package session;

import com.twitter.sdk.android.core.GuestSession;

public class GuestSessionProvider {
    /** GuestSession's id: guest sessions are kept under the logged-out user. */
    private static final long LOGGED_OUT_USER_ID = 0L;

    public final PersistedSessionManager sessionManager;

    public GuestSessionProvider(PersistedSessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    public synchronized GuestSession refreshCurrentSession() {
        sessionManager.clearSession(LOGGED_OUT_USER_ID);
        return (GuestSession) sessionManager.getActiveSession();
    }
}
