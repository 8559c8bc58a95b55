/*
 * Page slider thumbnail for the compact bar. It reuses the full page view's binding and loading
 * and changes only the layout and the height that the width is derived from.
 */
package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.util.AttributeSet;

import app.di3.AppComponent;

import com.evsanor.magnoliabn2.android.R;

import image.loader.BitmapDecoder;

/**
 * Page slider thumbnail sized for the compact slider.
 */
public class PageSliderCompactPageView extends PageSliderPageView {
    /**
     * Read once when the class is initialised, from the application context rather than a view's
     * context. PageSliderCompact's adapter uses it to size its page widths.
     */
    public static int compactImageHeight = AppComponent.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.slider_compact_item_image_height);

    static {
        // The compact item width is looked up but not kept.
        AppComponent.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.slider_compact_item_width);
    }

    public PageSliderCompactPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_slider_page_compact;
    }

    @Override
    public final int computePageWidth() {
        // The width comes from decoding only the page's bounds at the compact height. A taller
        // page therefore gets a narrower thumbnail than a wider page does.
        return BitmapDecoder.getBounds(page.layout.getFile(), page.pageNumber, compactImageHeight).outWidth;
    }
}
