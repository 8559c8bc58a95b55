/*
 * Its private constructor leaves only the static getter. That getter reads the singleton on every
 * call, so it always returns the current component.
 */
package app.di3;

/** Hands out the app's one AppComponent (AppComponent.getInstance()); null before start. */
public final class AppComponentHolder {
    private AppComponentHolder() {
    }

    public static AppComponent getComponent() {
        return AppComponent.getInstance();
    }
}
