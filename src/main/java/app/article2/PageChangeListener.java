/*
 * Forwards page selections in the pager to the article view model as position-update actions.
 */
package app.article2;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ArticleFragment fragment;

    @Override
    public final void onPageSelected(int position) {
        // A selection equal to the view model's current position sends nothing, so scrolling the
        // pager to the position the model already holds is not reported back.
        if (position == fragment.getViewModel().currentPosition) {
            return;
        }
        fragment.getViewModel().setAction(new PositionEvent.OnPositionUpdate(position));
    }

    public PageChangeListener(ArticleFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
