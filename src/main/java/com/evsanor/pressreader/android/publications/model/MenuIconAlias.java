/*
 * Lists the icon names a configured menu item may carry, each constant holding its string form.
 * Every value is its constant name in lower case. So matching an icon string against getValue(),
 * or against name() while ignoring case, finds the same constant.
 */
package com.evsanor.pressreader.android.publications.model;

/** The icon aliases a configured menu or navigation bar item may name in its "icon" field. */
public enum MenuIconAlias {
    HOME("home"),
    CATALOG("catalog"),
    PRINT_EDITION("print_edition"),
    LIBRARY("library"),
    MORE("more"),
    ACCOUNT("account"),
    SUBSCRIPTIONS("subscriptions"),
    WEBVIEW("webview"),
    SETTINGS("settings"),
    WEATHER1("weather1"),
    WEATHER2("weather2"),
    SEND_FEEDBACK("send_feedback"),
    CUSTOMER_SUPPORT("customer_support"),
    ABOUT("about"),
    SPORTS("sports"),
    FINANCIAL("financial"),
    OBITUARIES("obituaries"),
    PODCASTS("podcasts"),
    PUZZLES("puzzles");

    private final String value;

    MenuIconAlias(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
