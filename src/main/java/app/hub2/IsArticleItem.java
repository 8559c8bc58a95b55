/*
 * A one-argument Kotlin predicate that picks ArticleItems out of mixed feed entries, so that
 * ArticleItemToArticle can cast them without failing.
 */
package app.hub2;

import homefeed.ArticleItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Filter used by getArticles. It returns true only for ArticleItem, and one shared instance is
 * used.
 */
public final class IsArticleItem extends Lambda implements Function1 {
    public static final IsArticleItem INSTANCE = new IsArticleItem();

    public IsArticleItem() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        // instanceof gives false for null, so null entries are dropped too, and the result comes
        // back boxed.
        return o instanceof ArticleItem;
    }
}
