/*
 * Attach-state listener for a similar-article card: when the view leaves the window, it removes
 * the layout listeners the holder put on its title and, if present, description views; attaching
 * does nothing.
 */
package app.feed;

import android.view.View;

public final class LayoutDetachListener implements View.OnAttachStateChangeListener {
    public final SimilarArticleViewHolder holder;

    public LayoutDetachListener(SimilarArticleViewHolder similarArticleViewHolder) {
        this.holder = similarArticleViewHolder;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        this.holder.titleView.removeOnLayoutChangeListener(this.holder.layoutListener);
        View view = this.holder.descriptionView;
        if (view != null) {
            view.removeOnLayoutChangeListener(this.holder.similarListener);
        }
    }
}
