/*
 * A flow row that wraps an article group item and keeps FlowItem's behaviour unchanged.
 */
package flow;

import homefeed.ArticleGroupItem;

/** A row showing a group of articles laid out together. */
public class ArticleGroupFlowItem extends FlowItem {
    public ArticleGroupFlowItem(ArticleGroupItem item) {
        super(item);
    }
}
