/*
 * Pairs a PageSliderController with the one slider view it was built for, and gives that view to
 * the slider as its container.
 */
package com.evsanor.pressreader.android.pageslider;

/**
 * The page controller of one slider view: it knows the view it feeds, is "paused" while the slider
 * is shown, and reloads the page images the slider shows.
 */
public class PageSliderViewController extends PageSliderController implements PageSliderView.PageSliderContainer {

    public final PageSliderView sliderView;

    public PageSliderViewController(PageSliderView sliderView) {
        this.sliderView = sliderView;
    }

    @Override
    public PageSliderView getSliderView() {
        return sliderView;
    }

    /** The slider pauses the reader's own page loads while it is shown. */
    public final boolean isSliderShown() {
        // Reads the inherited paused flag; nothing in this class changes it.
        return paused;
    }
}
