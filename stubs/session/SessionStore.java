// Stand-in for com.twitter.sdk.android.core.internal.SessionMonitor as a type (Twitter kit, not
// served), under the name the callers use; bo.g_2 is the monitor itself. Sign-in with Twitter
// always fails in the stand-in, so there is never a session to verify.
package session;

public abstract class SessionStore<T extends com.twitter.sdk.android.core.Session> {
    /** triggerVerificationIfNecessary(): verifies the active session; with none, does nothing. */
    public void verifySession() {
    }
}
