package com.evsanor.pressreader.android.reading.seltanix;

import com.evsanor.pressreader.android.view.ParallaxOverScrollView;

import app.ui.widgets.ScrollCoordinator;

/**
 * The scroll of an article's over-scrolling container: the container moves the article's header
 * with it, and each scroll position goes on to the toolbar coordinator.
 */
public final class ArticleDetailsScrollListener implements ParallaxOverScrollView.ScrollListener {
    public final ArticleDetailsView articleDetailsView;
    public final ParallaxOverScrollView scrollView;
    public final ScrollCoordinator coordinator;

    public ArticleDetailsScrollListener(ArticleDetailsView articleDetailsView, ParallaxOverScrollView scrollView, ScrollCoordinator coordinator) {
        this.articleDetailsView = articleDetailsView;
        this.scrollView = scrollView;
        this.coordinator = coordinator;
    }

    public void onScroll(int scrollY) {
        coordinator.onScrolled(scrollY);
    }
}
