/*
 * Static helper that asks the package manager which package installed this app, using the context
 * held by ServiceLocator.
 */
package common;

import android.content.Context;

import app.core.ServiceLocator;

/**
 * Facts about how this build reached the device.
 */
public final class BuildInfo {
    private static final String PLAY_STORE_INSTALLER = "com.android.vending";

    private BuildInfo() {
    }

    /** True when the app was installed by Google Play, the store whose in-app updates it offers. */
    public static boolean isPlayStore() {
        Context context = ServiceLocator.getInstance().context;
        // Comparing from the constant side means a null installer name, given when the installer
        // is unknown, returns false.
        return PLAY_STORE_INSTALLER.equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }
}
