/*
 * A CheckableMenuItem built from a title, a subtitle and an action.
 */
package menu;

import app.ui.menu.CheckableMenuItem;

/**
 * A checkable menu row with no icon whose tap performs a MenuAction.
 */
public class ActionMenu extends CheckableMenuItem {

    public ActionMenu(String title, String subtitle, MenuAction action) {
        // Both leading ints are 0, and the action is passed as the click target.
        super(0, 0, title, subtitle, action);
    }
}
