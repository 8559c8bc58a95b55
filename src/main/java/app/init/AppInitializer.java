/*
 * Sets the static appContext when an instance is built. It stays null until then, and each new
 * instance overwrites it.
 */
package app.init;

import android.content.Context;

/**
 * Keeps the application context for code that runs before the dependency graph is built.
 */
public final class AppInitializer {
    public static Context appContext;

    public AppInitializer(Context context) {
        // Storing the application context keeps no activity alive through the static field.
        appContext = context.getApplicationContext();
    }
}
