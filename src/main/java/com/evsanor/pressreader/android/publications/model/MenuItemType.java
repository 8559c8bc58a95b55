/*
 * Matched against a configured "type" string by constant name, ignoring case, so renaming a
 * constant changes which configurations resolve.
 */
package com.evsanor.pressreader.android.publications.model;

/** The screens a configured navigation bar or "more" menu item can open. */
public enum MenuItemType {
    HOME, CATALOG, LIBRARY, MORE, ACCOUNT, SUBSCRIPTIONS, WEBVIEW, SETTINGS, SEND_FEEDBACK, CUSTOMER_SUPPORT, ABOUT
}
