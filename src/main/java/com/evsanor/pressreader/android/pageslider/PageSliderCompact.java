/*
 * Compact page slider bar: a page strip with no section row. It builds its own adapter, and each
 * page thumbnail in that adapter is sized from the compact image height. Neighbouring pages
 * overlap through SpacingDecoration. Attaching a page view makes that page current in the shared
 * controller, refreshes the slider and schedules a scroll to it.
 */
package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.IssuePage;
import app.navigation.PageNavigator;
import app.util.DeviceUtils;

import com.evsanor.magnoliabn2.android.R;

import image.loader.BitmapDecoder;

import pageslider.PageSliderAdapter;
import pageslider.PageTitleHolder;
import pageslider.SliderPageHolder;

/**
 * Compact variant of the page slider bar.
 */
public class PageSliderCompact extends PageSliderView {
    
    public PageSliderCompact(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The section row is hidden as soon as the base constructor has run, so the compact bar
        // only ever shows the page strip.
        findViewById(R.id.sectionViewParent).setVisibility(GONE);
    }
    
    @Override
    public int getLayout() {
        return R.layout.page_slider_compact;
    }

    @Override
    public final boolean isTabletLayout() {
        // Always reports a tablet layout, whatever the device.
        return true;
    }
    
    @Override
    public int getPagesHeight() {
        int height = 0;
        if (showPages) {
            // The strip height is the compact image height plus 40 density-independent pixels for
            // the label area. At density 2 with an image height of 120 px that gives 120 + 80 =
            // 200 px. When pages are hidden, the method returns 0.
            height = this.getResources().getDimensionPixelOffset(R.dimen.slider_compact_item_image_height) + (int)(40 * DeviceUtils.density);
            return height;
        }
        return 0;
    }

    @Override
    public final RecyclerView.ItemDecoration createPageDecoration() {
        return new SpacingDecoration();
    }
    
    @Override
    public final PageSliderAdapter createPageAdapter() {
        return new PageSliderAdapter(PageNavigator.findActivity(getContext()), controller) {
            
            @Override
            public final int pageWidth(IssuePage page) {
                // Width is read from the decoded bounds at the compact height, so a page's width
                // follows its own proportions.
                return BitmapDecoder.getBounds(page.layout.getFile(), page.pageNumber, PageSliderCompactPageView.compactImageHeight).outWidth;
            }
            
            @Override
            public final void attachPageView(PageSliderPageView pageView) {
                try {
                    // Makes this page current in the controller; the controller updates the
                    // document's read position when the page number changes.
                    PageSliderCompact.this.controller.setCurrentPage(pageView.page);
                    PageSliderCompact.this.activeView = PageSliderCompact.this.pageRecycler;
                    PageSliderCompact.this.refreshAndScroll(false, false);
                } finally {
                    // The finally block schedules the scroll to the attached page even if setting
                    // the page or refreshing throws.
                    PageSliderCompact.this.scheduleScrollTo(pageView.page.pageNumber);
                }
            }
            
            @Override
            public final SliderPageHolder createViewHolder() {
                // Inflated with a null parent, so the layout's root parameters are not applied
                // until the RecyclerView attaches the view.
                PageTitleHolder pageSliderPageView = new PageTitleHolder(LayoutInflater.from(PageSliderCompact.this.getContext()).inflate(R.layout.page_slider_compact_pages, null));
                return pageSliderPageView;
            }
            
        };
    }

    @Override
    public final void showPageView() {

    }

}
