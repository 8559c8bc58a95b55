/*
 * Stateless RxJava action that asks the application component's service to refresh; a single
 * shared instance is created in the static initializer.
 */
package app.publications.hub;

import app.di3.AppComponent;

public final class ServiceRefreshRunnable implements io.reactivex.functions.Action {
    public static final ServiceRefreshRunnable instance;

    @Override
    public final void run() {
        AppComponent component = AppComponent.getInstance();
        component.getService().refresh();
    }

    static {
        ServiceRefreshRunnable runnable = new ServiceRefreshRunnable();
        instance = runnable;
    }
}
