// Stand-in for com.appboy.ui.AppboyNavigator (Braze/Appboy UI, not served): holds the app's navigator.
package com.appboy.ui;

import com.appboy.IAppboyNavigator;

public final class AppboyNavigator {
    private static volatile IAppboyNavigator navigator;

    private AppboyNavigator() {
    }

    public static void setAppboyNavigator(IAppboyNavigator appboyNavigator) {
        navigator = appboyNavigator;
    }
}
