/*
 * Listener that closes the article menu on any position change, then asks the menu's context
 * listener to open the settings.
 */
package callbacks;

import app.articlemenu.ArticlePopupMenu;
import menu.DocumentLoader;

/**
 * The settings row of an article menu: closes the menu and asks its listener to open the settings.
 */
public final class OpenSettingsHandler implements DocumentLoader.Listener {
    public final ArticlePopupMenu menu;

    public OpenSettingsHandler(ArticlePopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onDocumentChanged(int position) {
        menu.dismiss();
        // The menu is dismissed even when no context listener is set, so the tap always closes it.
        if (menu.contextListener != null) {
            menu.contextListener.openSettings();
        }
    }
}
