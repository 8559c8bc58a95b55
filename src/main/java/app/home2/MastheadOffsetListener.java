/*
 * Attached to the order screen's AppBarLayout, it maps each vertical offset onto a sideways shift
 * of the title layout.
 */
package app.home2;

import android.view.View;

import com.evsanor.pressreader.android.publications.databinding.OrderBinding;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Slides the masthead title sideways in proportion to how far the order screen's app bar has
 * collapsed, up to the toolbar offset.
 */
public final class MastheadOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final OrderBinding binding;
    public final float maxTranslation;

    public MastheadOffsetListener(OrderBinding binding, float maxTranslation) {
        this.binding = binding;
        this.maxTranslation = maxTranslation;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        View titleLayout = binding.thumbnailTitleLayout;
        float totalScrollRange = (float) appBarLayout.getTotalScrollRange();
        // A zero scroll range would make the division Infinity or NaN, and a hidden or absent
        // title needs no shift.
        if (titleLayout != null && totalScrollRange != 0.0f && titleLayout.getVisibility() == View.VISIBLE) {
            // The offset runs from 0 down to minus the range: offset -150 with range 300 gives 0.5
            // times maxTranslation.
            titleLayout.setTranslationX(Math.abs(verticalOffset / totalScrollRange) * maxTranslation);
        }
    }
}
