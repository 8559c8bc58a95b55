/*
 * A flow row that wraps an article item and keeps FlowItem's behaviour unchanged.
 */
package flow;

import homefeed.ArticleItem;

/** A row showing one article; type 1 is half the width, type 2 the full width. */
public class ArticleFlowItem extends FlowItem {
    public ArticleFlowItem(ArticleItem item) {
        super(item);
    }
}
