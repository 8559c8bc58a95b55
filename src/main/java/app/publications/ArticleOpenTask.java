/*
 * Rx Action that, when run, hands the article captured at construction to its fragment's
 * onArticleOpened callback, so the open can be deferred or scheduled.
 */
package app.publications;

import app.catalog.Article;

public final class ArticleOpenTask implements io.reactivex.functions.Action {
    public final ArticleListFragment owner;
    public final Article article;

    public ArticleOpenTask(ArticleListFragment articleListFragment, Article article) {
        this.owner = articleListFragment;
        this.article = article;
    }

    @Override
    public final void run() {
        this.owner.onArticleOpened(this.article);
    }
}
