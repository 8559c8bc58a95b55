/*
 * Carries one navigation item that NavBarConfiguration parses from JSON. target is set after
 * construction and is the only field that can change later.
 */
package com.evsanor.pressreader.android.publications.model;

/**
 * One item of the remote navigation bar configuration: the screen it opens, an optional title
 * (a string resource key) and icon alias, and the url a web view item shows.
 */
public final class MenuItem {
    /**
     * null when the configured type matched no MenuItemType. title, icon and url are null when
     * their key is absent or holds JSON null.
     */
    public final MenuItemType type;
    public final String title;
    public final String icon;
    public final String url;
    /** The route the item opens instead of its built-in action, when configured. */
    public Target target;

    public static final class Target {
        /**
         * Always non-null when built by NavBarConfiguration, which creates a Target only from a
         * present route string.
         */
        public final String route;

        public Target(String route) {
            this.route = route;
        }
    }

    public MenuItem(MenuItemType type, String title, String icon, String url) {
        this.type = type;
        this.title = title;
        this.icon = icon;
        this.url = url;
    }

    public MenuItemType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
