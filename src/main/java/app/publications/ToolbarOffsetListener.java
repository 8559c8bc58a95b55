/*
 * App bar offset listener for ArticleListFragment: as the bar collapses, it shrinks the toolbar
 * title's text size toward a smaller value and, when the fragment allows it, slides the title
 * sideways by translationFactor times the collapsed fraction.
 */
package app.publications;

import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.magnoliabn2.android.R;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.util.TypedValue;

public final class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ArticleListFragment fragment;
    public final float translationFactor;

    public ToolbarOffsetListener(ArticleListFragment articleListFragment, float f) {
        this.fragment = articleListFragment;
        this.translationFactor = f;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        ArticleListFragment articleListFragment = this.fragment;
        float f = this.translationFactor;
        ArticleListFragment.Companion companion = ArticleListFragment.Companion;
        Intrinsics.checkNotNullParameter(articleListFragment, "this$0");
        // A zero scroll range, as for a bar that cannot collapse, is treated as fully expanded.
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // Collapsed fraction of the app bar, from 0 (expanded) to 1 (collapsed).
        float abs = totalScrollRange != 0 ? Math.abs(((float) i) / ((float) totalScrollRange)) : 0.0f;
        TextView textView = (TextView) appBarLayout.findViewById(R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(textView, "title");
        if (textView.getVisibility() == View.VISIBLE) {
            float collapsedTextSize = articleListFragment.getPaddingDp();
            // The size moves in a straight line from getMarginDp when expanded to getPaddingDp
            // when collapsed, applied in px: with 30 and 20, a half-collapsed bar gives 25.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (articleListFragment.getMarginDp() - collapsedTextSize) * (((float) 1) - abs) + collapsedTextSize);
        }
        if (articleListFragment.shouldTranslateTitle()) {
            // Translation grows with the collapse: a factor of 100 moves the title 50 px when the
            // bar is half collapsed.
            textView.setTranslationX(abs * f);
        }
    }
}
