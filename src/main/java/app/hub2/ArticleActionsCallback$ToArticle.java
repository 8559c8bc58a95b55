package app.hub2;

import homefeed.ArticleItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps an ArticleItem to its article. It must only receive items that passed IsArticle, or the
 * cast throws.
 */
public final class ArticleActionsCallback$ToArticle extends Lambda implements Function1 {
    public static final ArticleActionsCallback$ToArticle INSTANCE = new ArticleActionsCallback$ToArticle();

    @Override
    public final Object invoke(Object o) {
        ArticleItem item = (ArticleItem) o;
        return item.article;
    }

    public ArticleActionsCallback$ToArticle() {
        super(1);
    }
}
