/*
 * Runs once collections have loaded: it copies the presenter's collectionIds onto the article,
 * then passes the same ids and comment to performSave.
 */
package app.articlemenu;

import app.catalog.Article;
import app.menu.ArticleMenuItem;

import io.reactivex.functions.Action;

import java.util.Set;

public final class CommentApplyTask implements Action {
    public final ArticlePopupMenu presenter;
    public final Article article;
    public final Set ids;
    public final ArticleMenuItem comment;

    public CommentApplyTask(ArticlePopupMenu presenter, Article article, Set ids, ArticleMenuItem comment) {
        this.presenter = presenter;
        this.article = article;
        this.ids = ids;
        this.comment = comment;
    }

    @Override
    public void run() {
        // The ids are put on the article before performSave receives it.
        article.setIds(presenter.collectionIds);
        // Boolean.FALSE is passed through to performSave unchanged.
        presenter.performSave(article, ids, comment, Boolean.FALSE);
    }
}
