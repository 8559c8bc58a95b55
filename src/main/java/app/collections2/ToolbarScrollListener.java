package app.collections2;

import app.util.RecyclerPositions;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;

import lq.Intrinsics;

/**
 * Blends the toolbar background from its normal color to its scrolled color as the list scrolls.
 */
public final class ToolbarScrollListener extends RecyclerView.OnScrollListener {

    public final Toolbar toolbar;

    public ToolbarScrollListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.f(recyclerView, "recyclerView");
        // The fraction is 0 when the check on recyclerView is true, which gives the unscrolled
        // color; otherwise it comes from the list position and the toolbar height.
        float n = recyclerView.T() ? 0.0f : RecyclerPositions.n(recyclerView, this.toolbar.getHeight());
        Context context = recyclerView.getContext();
        Intrinsics.e(context, "recyclerView.context");
        Object obj = j0.b_2.a;
        // Interpolates between the two colors; 0 gives toolbar_bg and 1 gives toolbar_bg_scrolled.
        Number evaluate = i8.b_2.a.evaluate(n, Integer.valueOf(j0.b_2.d_2.a(context, R.color.toolbar_bg)), Integer.valueOf(j0.b_2.d_2.a(context, R.color.toolbar_bg_scrolled)));
        Intrinsics.e(evaluate, "getInstance().evaluate(o\u2026, fromBgColor, toBgColor)");
        this.toolbar.setBackgroundColor(evaluate.intValue());
    }
}
