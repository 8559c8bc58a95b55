package collections;

import app.catalog.Article;

import lq.i_2;

/**
 * Refreshes one article in the collection fragment when run, on whatever thread the caller uses.
 */
public final class ArticleRunnable implements bp.a_2 {
    public final CollectionFragment fragment;
    public final Article article;

    @Override // bp.a_2
    public final void run() {
        CollectionFragment collectionFragment = this.fragment;
        Article article = this.article;
        CollectionFragment.Companion companion = CollectionFragment.companion;
        // Both the fragment and the article must be non-null; a null fails here before the
        // refresh.
        i_2.f(collectionFragment, "this$0");
        i_2.f(article, "$article");
        collectionFragment.refreshArticle(article);
    }

    public ArticleRunnable(CollectionFragment collectionFragment, Article article) {
        this.fragment = collectionFragment;
        this.article = article;
    }
}
