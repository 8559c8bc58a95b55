// Stand-in for com.twitter.sdk.android.core.PersistedSessionManager (Twitter kit, not served), under the
// name app/auth4 uses (zn.d_2, the short name of the same class elsewhere, extends it): the sessions by
// id and the active one. Sign-in with Twitter and guest tokens always fail in the stand-in, so no
// session is ever saved and none is active.
package session;

import com.twitter.sdk.android.core.Session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PersistedSessionManager {
    protected final Map<Long, Session> sessionMap = new ConcurrentHashMap<>();
    private volatile Session activeSession;

    public Session getActiveSession() {
        return activeSession;
    }

    /** Drops the session of this id, and the active session if it is that one. */
    public void clearSession(long id) {
        Session active = activeSession;
        if (active != null && active.id == id) {
            activeSession = null;
        }
        // Only the in-memory map and active session change here, unlike the kit's manager, which
        // also clears the session's stored preferences.
        sessionMap.remove(id);
    }
}
