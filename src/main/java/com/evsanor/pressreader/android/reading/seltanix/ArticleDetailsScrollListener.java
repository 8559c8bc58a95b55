/*
 * Forwards every scroll position of the article's over-scrolling container to the
 * ScrollCoordinator given at construction. It keeps references to the article view and the scroll
 * view. It builds a ReadingProgressTracker around the article view's headerView when constructed,
 * so that view must already exist by then.
 */
package com.evsanor.pressreader.android.reading.seltanix;

import com.evsanor.pressreader.android.view.ParallaxOverScrollView;

import app.tracking.ReadingProgressTracker;
import app.ui.widgets.ScrollCoordinator;

/**
 * The scroll of an article's over-scrolling container: the container moves the article's header
 * with it, each scroll position goes on to the toolbar coordinator, and the reading tracker moves
 * the bottom toolbar (the view's headerView) with the scroll direction.
 */
public final class ArticleDetailsScrollListener implements ParallaxOverScrollView.ScrollListener {
    public final ArticleDetailsView articleDetailsView;
    public final ParallaxOverScrollView scrollView;
    public final ScrollCoordinator coordinator;
    public final ReadingProgressTracker scrollTracker;

    public ArticleDetailsScrollListener(ArticleDetailsView articleDetailsView, ParallaxOverScrollView scrollView, ScrollCoordinator coordinator) {
        this.articleDetailsView = articleDetailsView;
        this.scrollView = scrollView;
        this.coordinator = coordinator;
        // headerView is read once here, so a header replaced later is not seen by this tracker.
        this.scrollTracker = new ReadingProgressTracker(articleDetailsView.headerView);
    }

    /**
     * scrollY goes to the coordinator unchanged; nothing here filters repeated or negative
     * positions.
     */
    public void onScroll(int scrollY) {
        coordinator.onScrolled(scrollY);
    }
}
