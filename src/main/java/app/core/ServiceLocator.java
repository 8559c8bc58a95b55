/*
 * Static shortcuts to the AppComponent singleton: get and getInstance return the same object, and
 * getCurrentService asks the component's search object.
 */
package app.core;

import app.di3.AppComponent;

/**
 * The application component under the name the screens use to reach it.
 */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    public static AppComponent get() {
        return AppComponent.getInstance();
    }

    public static AppComponent getInstance() {
        return AppComponent.getInstance();
    }

    /** The service now in use. */
    public static com.evsanor.pressreader.android.core.Service getCurrentService() {
        return AppComponent.getInstance().getSearch().getCurrentService();
    }
}
