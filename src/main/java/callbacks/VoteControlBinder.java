/*
 * Binds a vote row view of an article popup menu by building a VoteController for the article on
 * that view. The controller's subscriptions go into the menu's disposables, so disposing that set
 * ends them.
 */
package callbacks;

import android.view.View;

import app.articlemenu.ArticlePopupMenu;
import app.catalog.Article;
import app.seltanix.scroll.VoteController;
import menu.DocumentLoader;

/**
 * Binds the vote row of an article menu: a VoteController wires the buttons and counts, its
 * subscriptions held by the menu.
 */
public final class VoteControlBinder implements DocumentLoader.ViewBinder {
    public final ArticlePopupMenu.VoteControlItem item;
    public final Article article;

    public VoteControlBinder(ArticlePopupMenu.VoteControlItem item, Article article) {
        this.item = item;
        this.article = article;
    }

    @Override
    public void bindView(View view) {
        // The controller is built for its side effects and is not kept here.
        new VoteController(article, view, item.getMenu().disposables, true);
    }
}
