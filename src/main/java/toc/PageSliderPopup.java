package toc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evsanor.pressreader.android.pageslider.PageSliderPageView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

import app.library3.IssueItem;
import p6.ReaderHolder;
import pages.PageSelector;
import pageslider.PageSliderAdapter;

/**
 * The issue's pages as a strip of thumbnails, dropped down from the reader's toolbar; a tap on a
 * page hands it to the listener and closes the popup, as does a tap outside.
 */
public final class PageSliderPopup extends PopupWindow {

    private final PageSliderView sliderView;

    public PageSliderPopup(final Context context, final PageSelector.OnPageSelectedListener pageListener) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sliderView = new PageSliderView(context, null) {
            @Override
            public PageSliderAdapter createPageAdapter() {
                return new PageSliderAdapter(context, getPageSliderController()) {
                    @Override
                    public void attachPageView(PageSliderPageView pageView) {
                        PageSliderPopup.this.dismiss();
                        if (pageView.page != null) {
                            pageListener.onPageSelected(pageView.page);
                        }
                    }
                };
            }
        };
        setContentView(sliderView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Shows the pages of the item the holder carries (an issue). */
    public void setCallback(ReaderHolder holder) {
        if (holder.reader instanceof IssueItem) {
            sliderView.setDocument((IssueItem) holder.reader);
        }
    }
}
