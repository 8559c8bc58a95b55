/*
 * Maps each app bar offset to an expansion fraction from 0 to 1 and drives the header from it. The
 * icon and the button fade with the fraction, and the icon also shrinks with it. The host's holder
 * view scales between 0.6 and 1 and shifts horizontally by up to collapsedOffset. The host is also
 * told whether the bar is fully collapsed.
 */
package app.ralraro;

import android.view.View;
import android.widget.Button;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.magnoliabn2.android.R;

/** Fades and scales the header views while the app bar collapses. */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final AppBarLayout appBarLayout;
    public final int collapsedOffset;
    public final SectionFeedFragment host;
    public final Button button;

    public AppBarOffsetListener(AppBarLayout appBarLayout, int collapsedOffset, SectionFeedFragment host, Button button) {
        this.appBarLayout = appBarLayout;
        this.collapsedOffset = collapsedOffset;
        this.host = host;
        this.button = button;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
        // The fraction is 1 when the bar is fully expanded (offset 0) and 0 when it is collapsed
        // (offset equal to minus the total scroll range). For example, a range of 200 and an
        // offset of -50 give 0.75.
        float fraction = 1 - Math.abs((float) verticalOffset / this.appBarLayout.getTotalScrollRange());
        // The scale runs from 0.6 when collapsed to about 1.0 when expanded; at a fraction of 0.75
        // it is 0.9.
        float scale = 0.39999998F * fraction + 0.6F;
        // The shift is collapsedOffset times (1 - fraction). For example, a collapsedOffset of 40
        // at a fraction of 0.75 gives 10, which is applied below as a translation of -10.
        float shift = -this.collapsedOffset * fraction + this.collapsedOffset;
        // This is an exact float comparison, so the flag is set only when the offset reaches the
        // full scroll range.
        this.host.toolbarCollapsed = fraction == 0.0F;
        View icon = layout.findViewById(R.id.iv_icon);
        icon.setAlpha(fraction);
        icon.setScaleX(fraction);
        icon.setScaleY(fraction);
        this.button.setAlpha(fraction);
        this.host.holder.setTranslationX(-shift);
        this.host.holder.setScaleX(scale);
        this.host.holder.setScaleY(scale);
    }
}
