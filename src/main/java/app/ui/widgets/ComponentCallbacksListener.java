/*
 * Base for memory and configuration callbacks. It rejects a null configuration, makes onLowMemory
 * a fixed no-op and leaves onTrimMemory to subclasses.
 */
package app.ui.widgets;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import kotlin.jvm.internal.Intrinsics;

public abstract class ComponentCallbacksListener implements ComponentCallbacks2 {
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
    }

    @Override
    public final void onLowMemory() {
    }
}
