/*
 * Maps each navigation button name to a fixed English caption. Some pairs of names share a
 * caption, and unlisted names are rejected.
 */
package app.fragments;

import kotlin.NoWhenBranchMatchedException;

import app.navigation.NavigationBarController.ButtonLabelProvider;
import app.navigation.NavigationBarController.NavigationButtonName;

public final class TabLabels implements ButtonLabelProvider {
    @Override
    public final String getLabel(NavigationButtonName navigationButtonName) {
        // A null name makes this switch throw NullPointerException.
        switch (navigationButtonName) {
            case ACCOUNTS:
            case ACCOUNTS_TABLET:
                return "Accounts";
            case SIGNIN:
                return "Sign in";
            case SETTINGS:
                return "Settings";
            case BLOG:
                return "Blog";
            case BOOKMARKS:
            case BOOKMARKS_ANON:
                return "Bookmarks";
            case EXIT:
                return "Exit";
            case HELP_CENTER:
                return "Help Center";
            case HOTSPOT_MAP:
                return "Hotspot Map";
            case MY_LIBRARY:
                // The library tab reads Downloaded and LOCAL_STORE below reads Browse, so the
                // captions do not echo the enum names.
                return "Downloaded";
            case WEBVIEW:
                return "WebView";
            case LOCAL_STORE:
                return "Browse";
            case HOME:
                return "Home";
            case MORE:
                return "More";
            default:
                // Any constant not listed above throws NoWhenBranchMatchedException instead of
                // getting a fallback caption.
                throw new NoWhenBranchMatchedException();
        }
    }
}
