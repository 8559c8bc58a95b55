package common;

import com.appboy.IAppboyNavigator;

/**
 * The app's navigator for the in-app messaging SDK, registered at start when messaging is on.
 */
public final class InAppNavigator implements IAppboyNavigator {
}
