/*
 * Shrinks and fades the header of a DataProviderFragment as its app bar collapses. Each offset
 * change becomes an expansion fraction. That fraction drives the icon's alpha and scale, the
 * follow button's alpha, and the holder's shift and scale. The host's appBarLayout, btnFollow and
 * llHolder must be set before the first callback, or an uninitialized-property exception is
 * thrown.
 */
package app.article3;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.magnoliabn2.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final DataProviderFragment host;
    /**
     * Horizontal distance, in pixels, that the holder is moved left once the app bar is fully
     * collapsed.
     */
    public final int startOffset;

    public AppBarOffsetListener(DataProviderFragment host, int startOffset) {
        this.host = host;
        this.startOffset = startOffset;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        DataProviderFragment host = this.host;
        int i = this.startOffset;
        Intrinsics.checkNotNullParameter(host, "this$0");
        AppBarLayout layout = host.appBarLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appBarLayout");
            throw null;
        }
        // Expansion fraction: the offset is 0 when fully expanded and -totalScrollRange when
        // collapsed, so a range of 200 with offset -50 gives 1 - 0.25 = 0.75.
        float abs = 1 - Math.abs((float) offset / layout.getTotalScrollRange());
        // Holder scale runs from 1.0 when expanded down to 0.6 when collapsed; at a fraction of
        // 0.75 it is 0.9.
        float f = ((0.39999998f * abs) + 0.6f);
        // Equals startOffset * (1 - abs): 0 when expanded, and the full startOffset when
        // collapsed.
        float f2 = (-i * abs) + i;
        // The icon is looked up on every call in the app bar passed to the callback, not in the
        // host's stored layout.
        View findViewById = appBarLayout.findViewById(R.id.iv_icon);
        findViewById.setAlpha(abs);
        findViewById.setScaleX(abs);
        findViewById.setScaleY(abs);
        View followButton = host.btnFollow;
        if (followButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bFollowButton");
            throw null;
        }
        followButton.setAlpha(abs);
        View holder = host.llHolder;
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llHolder");
            throw null;
        }
        holder.setTranslationX(-f2);
        View holder2 = host.llHolder;
        if (holder2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llHolder");
            throw null;
        }
        holder2.setScaleX(f);
        View holder3 = host.llHolder;
        if (holder3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llHolder");
            throw null;
        }
        holder3.setScaleY(f);
    }
}
