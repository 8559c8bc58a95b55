/*
 * An RxJava Action run when the save completes. It passes the stored article back to
 * presenter.refreshArticle, so the presenter rebinds the very object it was given.
 */
package app.common;

import app.articlemenu.ArticleDetailsPresenter;
import app.catalog.Article;
import io.reactivex.functions.Action;

/**
 * Runs when the read-later toggle of an article has been saved: the presenter rebinds the article
 * so its tools and view show the new state.
 */
public final class RestrictedArticleCallback implements Action {
    public final Article article;
    public final ArticleDetailsPresenter presenter;
    public final int kind;

    public RestrictedArticleCallback(Article article, ArticleDetailsPresenter presenter, int kind) {
        this.article = article;
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        presenter.refreshArticle(article);
    }
}
