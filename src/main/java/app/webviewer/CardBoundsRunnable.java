/*
 * Reads the card wrapper's measured size and its left and top within its parent, then applies them
 * to the fragment's ArticleDetailsView as FrameLayout parameters with margins.
 */
package app.webviewer;

import android.view.View;
import android.widget.FrameLayout;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/**
 * Posted once the article screen is laid out: fits the article view to the bounds of the card
 * wrapper, so the article shows inside the card (or across the full width without the card).
 */
public final class CardBoundsRunnable implements Runnable {
    public final ArticleFragment fragment;
    public final View root;

    public CardBoundsRunnable(ArticleFragment fragment, View root) {
        this.fragment = fragment;
        this.root = root;
    }

    @Override
    public void run() {
        View wrapper = root.findViewById(R.id.article_card_view_wrapper);
        ArticleDetailsView detailsView = fragment.getArticleDetailsView();
        // A missing wrapper, or one not yet measured (width 0), leaves the details view's current
        // layout as it is.
        if (wrapper == null || wrapper.getWidth() == 0) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(wrapper.getWidth(), wrapper.getHeight());
        // getLeft and getTop are relative to the wrapper's parent, so a wrapper at left 24 gives
        // the view a 24 px left margin.
        params.leftMargin = wrapper.getLeft();
        params.topMargin = wrapper.getTop();
        detailsView.setLayoutParams(params);
    }
}
