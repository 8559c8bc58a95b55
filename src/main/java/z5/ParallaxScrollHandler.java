/*
 * Listens to the article popup's scroll view. On each scroll change it shifts the header image
 * down by half the offset and passes the raw offset on to the coordinator, so image and toolbar
 * react to the same scroll.
 */
package z5;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.view.ParallaxScrollView;

import app.ui.widgets.ScrollCoordinator;

/**
 * The scroll of the article popup: the header image moves at half the scroll speed and the
 * toolbar coordinator follows the scroll.
 */
public final class ParallaxScrollHandler implements ParallaxScrollView.Listener {
    public final ArticleDetailsView articleDetailsView;
    public final ParallaxScrollView scrollView;
    public final ScrollCoordinator coordinator;

    public ParallaxScrollHandler(ArticleDetailsView articleDetailsView, ParallaxScrollView scrollView, ScrollCoordinator coordinator) {
        this.articleDetailsView = articleDetailsView;
        this.scrollView = scrollView;
        this.coordinator = coordinator;
    }

    @Override
    public void onScrollChanged(ParallaxScrollView view, int scrollY, int oldScrollY) {
        // Integer division truncates toward zero, so scrollY 7 gives 3. The max keeps negative
        // offsets from moving the image up: -10 gives -5, clamped to 0.
        articleDetailsView.headerImageView.setTranslationY(Math.max(0, scrollY / 2));
        // The coordinator gets the full, unhalved offset; oldScrollY is not used.
        coordinator.onScrolled(scrollY);
    }
}
