/*
 * Binding, image sizing and recycling all come unchanged from ArticleViewHolder; only the view
 * passed in differs.
 */
package app.feed;

import android.view.View;

/**
 * Article card of the flow layout; it keeps ArticleViewHolder behaviour and supplies only its view.
 */
public final class FlowArticleViewHolder extends ArticleViewHolder {
    public FlowArticleViewHolder(View view) {
        super(view);
    }
}
