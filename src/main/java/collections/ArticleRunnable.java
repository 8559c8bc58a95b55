/*
 * RxJava Action that, when run, asks the captured CollectionFragment to refresh the captured
 * article. It keeps the fragment and article passed to its constructor and has no other state.
 */
package collections;

import app.catalog.Article;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleRunnable implements io.reactivex.functions.Action {
    public final CollectionFragment fragment;
    public final Article article;

    @Override
    public final void run() {
        CollectionFragment collectionFragment = this.fragment;
        Article article = this.article;
        CollectionFragment.Companion companion = CollectionFragment.Companion;
        // Both captured references must be non-null, or run throws before the refresh happens.
        Intrinsics.checkNotNullParameter(collectionFragment, "this$0");
        Intrinsics.checkNotNullParameter(article, "$article");
        collectionFragment.refreshArticle(article);
    }

    public ArticleRunnable(CollectionFragment collectionFragment, Article article) {
        this.fragment = collectionFragment;
        this.article = article;
    }
}
