package app.navigation;

/**
 * Navigation state slot of the app graph (AppComponent.navigationState); the graph declares it
 * but no screen reads or fills it yet.
 */
public final class NavigationState {
}
