/*
 * Consumer that, when built with clearArticles true, inserts a header item for the provider's
 * article at the front of a loaded item list. The header uses a copy of the article whose related
 * lists are emptied and whose similarsCount is zeroed, with view type 2 and sort key 101. With
 * clearArticles false the list is left unchanged.
 */
package app.feed2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.catalog.Article;
import homefeed.ArticleItem;
import io.reactivex.functions.Consumer;

public final class ArticleResetConsumer implements Consumer {
    private final SimilarArticlesProvider owner;
    private final boolean clearArticles;

    public ArticleResetConsumer(SimilarArticlesProvider owner, boolean clearArticles) {
        this.owner = owner;
        this.clearArticles = clearArticles;
    }

    @Override
    public void accept(Object obj) {
        SimilarArticlesProvider owner = this.owner;
        boolean clearArticles = this.clearArticles;
        List items = (List) obj;

        Objects.requireNonNull(owner);
        if (clearArticles) {
            Article copy = this.owner.article.copy();
            ArrayList relatedArticles = copy.relatedArticles;
            if (relatedArticles != null) {
                relatedArticles.clear();
            }
            ArrayList homeFeedItems = copy.related;
            if (homeFeedItems != null) {
                homeFeedItems.clear();
            }
            copy.similarsCount = 0;
            ArticleItem articleItem = new ArticleItem(copy);
            articleItem.viewType = 2;
            articleItem.sortKey = 101;
            // Index 0 places the header first, and the list passed in must accept insertion.
            items.add(0, articleItem);
        }
    }
}
