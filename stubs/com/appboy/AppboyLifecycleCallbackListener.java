// Stand-in for com.appboy.AppboyLifecycleCallbackListener (Braze/Appboy SDK, not served): tracks the
// activity in front, for sessions and in-app messages; it keeps that in memory only.
package com.appboy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class AppboyLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks {
    private final boolean sessionHandlingEnabled;
    private final boolean registerInAppMessageManager;
    private Activity current;

    public AppboyLifecycleCallbackListener(boolean sessionHandlingEnabled, boolean registerInAppMessageManager) {
        this.sessionHandlingEnabled = sessionHandlingEnabled;
        this.registerInAppMessageManager = registerInAppMessageManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Empty here; the SDK opens a session at this point when session handling is on.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (registerInAppMessageManager) {
            current = activity;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (current == activity) {
            current = null;
        }
    }

    /**
     * No session is closed here, unlike the SDK.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        if (sessionHandlingEnabled && activity.isFinishing() && current == activity) {
            current = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
