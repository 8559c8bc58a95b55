package app.dispatch2;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

/**
 * Forwards page slider events to the newspaper view: a page change goes to that page, and
 * visibility changes adjust focus and the toolbar.
 */
public final class PageSliderCallback implements PageSliderView.SliderListener {
    public final NewspaperView view;
    
    public PageSliderCallback(final NewspaperView view) {
        super();
        this.view = view;
    }
    
    @Override
    public final void onPageChanged(final int n) {
        this.view.goToPage(n);
    }
    
    @Override
    public final void onVisibilityChanged(final boolean b) {
        // Showing the slider turns focus off, hiding it makes the toolbar visible, and both paths
        // then refresh the toolbar state.
        if (b) {
            this.view.focusEnabled = false;
        }
        else {
            final NewspaperView view = this.view;
            final String sRestoredArticleId = NewspaperView.restoredArticleId;
            view.setToolbarVisible(true);
        }
        final NewspaperView view2 = this.view;
        final String sRestoredArticleId2 = NewspaperView.restoredArticleId;
        view2.updateToolbarState();
    }
}
