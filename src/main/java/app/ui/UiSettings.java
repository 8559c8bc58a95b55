package app.ui;

/**
 * UI settings slot of the app graph (AppComponent.uiSettings); the graph declares it but no
 * screen reads or fills it yet.
 */
public final class UiSettings {
}
