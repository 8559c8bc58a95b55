/*
 * A menu row listener bound to one menu and one article. On a change it closes the menu, then runs
 * the read-later toggle for the article.
 */
package app.articlemenu;

import app.catalog.Article;
import app.util.ServiceHelpers;
import menu.DocumentLoader;

/**
 * The delete row of an article menu opened from the bookmarks: closes the menu and takes the
 * article out of its collections, announcing the change once done.
 */
public final class BookmarkDeleteListener implements DocumentLoader.Listener {
    public final ArticlePopupMenu menu;
    public final Article article;

    public BookmarkDeleteListener(ArticlePopupMenu menu, Article article) {
        this.menu = menu;
        this.article = article;
    }

    @Override
    public void onDocumentChanged(int position) {
        // The menu is dismissed first. The toggle's subscription is then kept in the menu's
        // disposables, so disposing them cancels it.
        menu.dismiss();
        // A saved article has collections, so the toggle clears them.
        menu.disposables.add(ServiceHelpers.toggleReadLater(menu.service, article, new PostEventAction(article)).subscribe());
    }
}
