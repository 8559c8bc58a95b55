/*
 * A one-argument Kotlin function that unwraps an ArticleItem into the article it holds. INSTANCE
 * is the one shared copy, since the function keeps no state.
 */
package app.hub2;

import homefeed.ArticleItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps an ArticleItem to its article. It must only receive items that passed IsArticleItem, or the
 * cast throws.
 */
public final class ArticleItemToArticle extends Lambda implements Function1 {
    public static final ArticleItemToArticle INSTANCE = new ArticleItemToArticle();

    @Override
    public final Object invoke(Object o) {
        // A null input passes the cast and then fails on the field read, so nulls must be filtered
        // out as well.
        ArticleItem item = (ArticleItem) o;
        return item.article;
    }

    public ArticleItemToArticle() {
        super(1);
    }
}
