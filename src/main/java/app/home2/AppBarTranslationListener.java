/*
 * Slides the page title sideways as the app bar collapses: its X translation scales from zero at
 * full expansion to maxTranslation at full collapse, and it only changes while the cover view is
 * visible.
 */
package app.home2;

import com.google.android.material.appbar.AppBarLayout;

import databinding.PageBinding;
import android.view.View;

public final class AppBarTranslationListener implements AppBarLayout.OnOffsetChangedListener {
    public final PageBinding binding;
    public final float maxTranslation;

    public AppBarTranslationListener(PageBinding binding, float maxTranslation) {
        this.binding = binding;
        this.maxTranslation = maxTranslation;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        PageBinding this_with = binding;
        float maxTranslation = this.maxTranslation;
        float totalScrollRange = (float) appBarLayout.getTotalScrollRange();
        // A zero scroll range would divide by zero, so nothing is updated then. For example,
        // offset -60 of a range of 120 with maxTranslation 40 gives 0.5 × 40 = 20.
        if (!(totalScrollRange == 0.0f) && this_with.coverView.getVisibility() == View.VISIBLE) {
            this_with.titleView.setTranslationX(Math.abs(((float) i) / totalScrollRange) * maxTranslation);
        }
    }
}
