/*
 * Groups several article items under a view type chosen by the caller.
 */
package homefeed;

import java.util.List;

public final class ArticleGroupItem implements Item {
    public final List<ArticleItem> articles;

    public final int viewType;

    public ArticleGroupItem(int viewType, List<ArticleItem> articles) {
        this.viewType = viewType;
        this.articles = articles;
    }

    /**
     * Id and title both come from the last article. An empty list makes these calls throw
     * NoSuchElementException, and groups ending in the same title share an id.
     */
    @Override
    public long getItemId() {
        return kotlin.collections.CollectionsKt.last(articles).article.getTitleOrHeadline().hashCode();
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public String getTitle() {
        return kotlin.collections.CollectionsKt.last(articles).getTitle();
    }
}
