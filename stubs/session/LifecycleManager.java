// Stand-in for the Twitter kit's ActivityLifecycleManager (not served), under the name the callers
// use: callbacksWrapper holds the application and the callbacks registered with it. The stand-in
// kit is never started with an application, so callbacksWrapper stays null.
package session;

import android.app.Application;

import java.util.HashSet;
import java.util.Set;

public class LifecycleManager {
    public CallbacksWrapper callbacksWrapper;

    public static final class CallbacksWrapper {
        public final Application application;
        public final Set<Application.ActivityLifecycleCallbacks> registeredCallbacks = new HashSet<>();

        public CallbacksWrapper(Application application) {
            this.application = application;
        }
    }
}
