/*
 * Turns a tap on a menu entry into perform(). As a DocumentLoader.Listener it ignores the
 * position, so subclasses act only on the article, menu item and ids given at construction.
 */
package menu;

import java.util.Set;

import app.catalog.Article;
import app.menu.ArticleMenuItem;

/**
 * What a menu row does when tapped, with the article, the page menu item and the submit ids it
 * acts on.
 */
public abstract class MenuAction implements DocumentLoader.Listener {
    public final Article article;
    public final ArticleMenuItem menuItem;
    public final Set<Integer> ids;

    public MenuAction(Article article, ArticleMenuItem menuItem, Set<Integer> ids) {
        this.article = article;
        this.menuItem = menuItem;
        this.ids = ids;
    }

    /**
     * Runs on each tap of the entry's row while that row is enabled.
     */
    public abstract void perform();

    @Override
    public void onDocumentChanged(int position) {
        perform();
    }
}
