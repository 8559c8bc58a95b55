// Stand-in for com.twitter.sdk.android.core.internal.SessionMonitor (Twitter kit, not served), under
// the short name the callers use: c = the session manager, a = the monitor state (a_2: a = verifying,
// b = time of the last verification).
package bo;

public final class g_2 extends session.SessionStore<com.twitter.sdk.android.core.TwitterSession> {
    public final Object c;
    public final a_2 a = new a_2();

    public g_2(zn.d_2 sessionManager) {
        this.c = sessionManager;
    }

    public static final class a_2 {
        public boolean a;
        public long b;
    }
}
