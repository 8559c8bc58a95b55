// Stand-in for com.twitter.sdk.android.core.Twitter as an instance (Twitter kit, not served), under
// the name the callers use: getInstance() and its activity lifecycle manager.
package sdk;

import session.LifecycleManager;

public final class SdkRuntime {
    private static final SdkRuntime INSTANCE = new SdkRuntime();

    public final LifecycleManager lifecycleManager = new LifecycleManager();

    private SdkRuntime() {
    }

    /**
     * Always returns the instance here, whereas Twitter.getInstance() throws IllegalStateException
     * until Twitter is initialized.
     */
    public static SdkRuntime getInstance() {
        return INSTANCE;
    }
}
