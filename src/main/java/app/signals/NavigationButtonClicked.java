/*
 * An immutable event object holding only the NavigationButtonName of the clicked button, so
 * subscribers can tell buttons apart by that value.
 */
package app.signals;

import app.navigation.NavigationBarController;

/** Posted on the event bus after a bottom navigation button has handled its click. */
public final class NavigationButtonClicked {
    public final NavigationBarController.NavigationButtonName buttonName;

    public NavigationButtonClicked(NavigationBarController.NavigationButtonName buttonName) {
        this.buttonName = buttonName;
    }
}
