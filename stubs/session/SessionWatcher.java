// Stand-in for the activity callbacks of the Twitter kit's SessionMonitor (not served), under the
// name the callers use: each started activity asks the monitor to verify its session.
package session;

import android.app.Activity;

public class SessionWatcher {
    private final SessionStore<?> store;

    public SessionWatcher(SessionStore<?> store) {
        this.store = store;
    }

    public void onActivityStarted(Activity activity) {
        store.verifySession();
    }
}
