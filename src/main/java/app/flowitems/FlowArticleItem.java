/*
 * Wraps an article item as a flow row; all behaviour comes from ArticleFlowItem.
 */
package app.flowitems;

import flow.ArticleFlowItem;
import homefeed.ArticleItem;

/** The article row of a tablet flow list. */
public class FlowArticleItem extends ArticleFlowItem {
    public FlowArticleItem(ArticleItem item) {
        super(item);
    }
}
