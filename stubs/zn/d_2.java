// Stand-in for com.twitter.sdk.android.core.PersistedSessionManager (Twitter kit, not served), under
// the short name the callers use: c = the sessions by id, d() = restore the saved sessions, b() = the
// active session (session.PersistedSessionManager, the name app/auth4 uses, holds them). No Twitter
// session is ever saved by the stand-in, so there is none to restore and none is active.
package zn;

import com.twitter.sdk.android.core.Session;

import java.util.Map;

public final class d_2 extends session.PersistedSessionManager {
    public final Map<Long, Session> c = sessionMap;
    private volatile boolean restored;

    public final void d() {
        restored = true;
    }

    public final Session b() {
        d();
        return getActiveSession();
    }
}
