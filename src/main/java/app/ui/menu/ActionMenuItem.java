/*
 * Passes every row value unchanged to DocumentLoader and adds no state or behaviour of its own, so
 * subclasses extend it.
 */
package app.ui.menu;

import menu.DocumentLoader;

/**
 * A menu row that runs an action when tapped: icon, title, optional subtitle and the listener
 * told of the tap.
 */
public class ActionMenuItem extends DocumentLoader {

    public ActionMenuItem(int type, int iconRes, String title, String subtitle, Object clickListener) {
        super(type, iconRes, title, subtitle, clickListener);
    }
}
