/*
 * Two mutable fields hold the app navigation once it is assigned, and four accessors return it as
 * a PageNavigator.
 */
package app.di3;

import app.fragments.AppNavigation;
import app.navigation.PageNavigator;

/**
 * Supplies the app's navigation, which is set once it has been built.
 */
public final class NavigationModule {
    public AppNavigation navigator;
    public AppNavigation navigation;

    public final PageNavigator pageNavigator() {
        // navigator wins when it is set; otherwise navigation is returned, and it is null until
        // assigned.
        return navigator != null ? navigator : navigation;
    }

    /**
     * The remaining accessors all return this same lookup.
     */
    public final PageNavigator getNavigator() {
        return pageNavigator();
    }

    public final PageNavigator provide() {
        return pageNavigator();
    }

    public final PageNavigator provideNavigationController() {
        return pageNavigator();
    }
}
