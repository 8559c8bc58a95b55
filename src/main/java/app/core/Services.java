/*
 * Static lookup that reaches the default service through the AppComponent singleton's search
 * object on every call, with no caching of its own.
 */
package app.core;

import app.di3.AppComponent;

import com.evsanor.pressreader.android.core.Service;

/** Static access to the app's current service. */
public final class Services {
    private Services() {
    }

    /** The default service of the service repository, null while there is none. */
    public static Service getDefaultService() {
        return AppComponent.getInstance().getSearch().getDefaultService();
    }
}
