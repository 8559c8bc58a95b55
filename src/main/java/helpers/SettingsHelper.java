/*
 * An immutable bundle of the three dependencies the debug command dialog needs, all fixed at
 * construction.
 */
package helpers;

import android.content.Context;

import app.navigation.PageNavigator;
import app.settings.AppSettings;

/**
 * What the debug command dialog of the settings screen acts on: the app context, the navigator and
 * the app settings.
 */
public final class SettingsHelper {
    public final Context context;
    public final PageNavigator pageNavigator;
    public final AppSettings debugActions;

    /**
     * No argument is checked for null, so the caller must supply all three.
     */
    public SettingsHelper(Context context, PageNavigator pageNavigator, AppSettings debugActions) {
        this.context = context;
        this.pageNavigator = pageNavigator;
        this.debugActions = debugActions;
    }
}
