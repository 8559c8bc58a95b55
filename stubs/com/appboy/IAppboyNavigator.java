// Stand-in for com.appboy.IAppboyNavigator (Braze/Appboy SDK, not served): the app's handler of the
// SDK's navigation actions. No in-app message or card arrives, so the SDK asks it for nothing.
package com.appboy;

/**
 * Empty here; the SDK's has navigation methods.
 */
public interface IAppboyNavigator {
}
