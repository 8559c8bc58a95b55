/*
 * Records the class of whichever activity last resumed in a static field on BaseActivity.
 * Unregisters itself from the application when its host activity is destroyed.
 */
package app.dispatch2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public final BaseActivity host;

    public ActivityLifecycleListener(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resume overwrites the value, so it names the most recently resumed activity.
        BaseActivity.activityClass = activity.getClass();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The destruction of other activities is ignored; only the host's ends the listening.
        if (activity == host) {
            host.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
