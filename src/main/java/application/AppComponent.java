/*
 * Process-wide singleton facade. The two navigation getters read the current app.di3 component on
 * every call instead of storing its objects, while the result dispatcher is created once.
 */
package application;

import app.navigation.NavigationBarController;
import app.navigation.PageNavigator;

/**
 * Activity-side access to the navigation objects held by the process component.
 */
public final class AppComponent {
    private static final AppComponent INSTANCE = new AppComponent();

    /**
     * One dispatcher serves the whole process, so every activity attaches to the same instance and
     * the last attach wins.
     */
    private final ActivityResultDispatcher resultDispatcher = new ActivityResultDispatcher();

    public static AppComponent get() {
        return INSTANCE;
    }

    public NavigationBarController getNavigationBarController() {
        return app.di3.AppComponent.getInstance().cacheManager;
    }

    public PageNavigator navigationController() {
        return app.di3.AppComponent.getInstance().getSettingsStore();
    }

    public ActivityResultDispatcher activityResultDispatcher() {
        return resultDispatcher;
    }
}
