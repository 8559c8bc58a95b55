/*
 * Tints a toolbar as a RecyclerView scrolls. It blends from the normal toolbar background color
 * toward the scrolled color, using a fraction computed from the list's position against the
 * toolbar's height.
 */
package app.collections2;

import app.util.RecyclerPositions;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarScrollListener extends RecyclerView.OnScrollListener {

    public final Toolbar toolbar;

    public ToolbarScrollListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // While the RecyclerView is computing layout, the fraction is forced to 0, giving the
        // unscrolled color instead of measuring positions mid-layout.
        float n = recyclerView.isComputingLayout() ? 0.0f : RecyclerPositions.n(recyclerView, this.toolbar.getHeight());
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "recyclerView.context");
        // A fraction of 0 yields toolbar_bg and 1 yields toolbar_bg_scrolled; values in between
        // blend the two colors.
        Number evaluate = com.google.android.material.animation.ArgbEvaluatorCompat.getInstance().evaluate(n, Integer.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.toolbar_bg)), Integer.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.toolbar_bg_scrolled)));
        Intrinsics.checkNotNullExpressionValue(evaluate, "getInstance().evaluate(o\u2026, fromBgColor, toBgColor)");
        this.toolbar.setBackgroundColor(evaluate.intValue());
    }
}
