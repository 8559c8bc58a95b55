/*
 * App bar offset listener for HomeMultipleRssFragment: while the bar scrolls, it scales the
 * visible toolbar title between two sizes and, when the fragment says so, shifts the title
 * horizontally in proportion to how far the bar has collapsed.
 */
package app.publications;

import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.magnoliabn2.android.R;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.util.TypedValue;

public final class ToolbarScrollListener implements AppBarLayout.OnOffsetChangedListener {
    public final HomeMultipleRssFragment fragment;
    public final float translationFactor;

    public ToolbarScrollListener(HomeMultipleRssFragment homeMultipleRssFragment, float f) {
        this.fragment = homeMultipleRssFragment;
        this.translationFactor = f;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        HomeMultipleRssFragment homeMultipleRssFragment = this.fragment;
        float f = this.translationFactor;
        HomeMultipleRssFragment.Companion companion = HomeMultipleRssFragment.Companion;
        Intrinsics.checkNotNullParameter(homeMultipleRssFragment, "this$0");
        // When the range is zero the fraction is forced to 0, which also avoids dividing by zero.
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // Collapsed fraction of the app bar, from 0 (expanded) to 1 (collapsed).
        float abs = totalScrollRange != 0 ? Math.abs(((float) i) / ((float) totalScrollRange)) : 0.0f;
        TextView textView = (TextView) appBarLayout.findViewById(R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(textView, "title");
        if (textView.getVisibility() == View.VISIBLE) {
            float collapsedTextSize = homeMultipleRssFragment.getPaddingDp();
            // This blends the two sizes in px: getMarginDp applies when the bar is expanded and
            // getPaddingDp when it is collapsed. With 24 and 18, a bar collapsed by a quarter
            // gives 18 + 6 × 0.75 = 22.5.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (homeMultipleRssFragment.getMarginDp() - collapsedTextSize) * (((float) 1) - abs) + collapsedTextSize);
        }
        if (homeMultipleRssFragment.shouldTranslateTitle()) {
            // With translationFactor 80 and a fully collapsed bar, the title shifts 80 px; an
            // expanded bar brings it back to 0.
            textView.setTranslationX(abs * f);
        }
    }
}
