/*
 * Scroll listener that recolours a toolbar as a RecyclerView scrolls. Each scroll event turns the
 * list position into a progress value measured against the toolbar's height. It then blends two
 * colours by that progress and sets the result as the toolbar background.
 */
package app.hub4;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.RecyclerPositions;

import com.google.android.material.animation.ArgbEvaluatorCompat;
import com.evsanor.magnoliabn2.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarScrollListener extends RecyclerView.OnScrollListener {
    public final Toolbar toolbar;

    public ToolbarScrollListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        float scrollProgress;
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // While the RecyclerView is computing layout, positions are not read and progress falls to
        // 0, which gives the plain toolbar_bg colour.
        if (recyclerView.isComputingLayout()) {
            scrollProgress = 0.0f;
        } else {
            scrollProgress = RecyclerPositions.toolbarOffset(recyclerView, this.toolbar
                    .getHeight());
        }
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "recyclerView.context");
        // Both colours are resolved again on each event. A progress of 0 yields exactly toolbar_bg
        // and 1 yields toolbar_bg_scrolled; values in between give an interpolated colour.
        int fromColor = ContextCompat.getColor(context, R.color.toolbar_bg);
        int toColor = ContextCompat.getColor(context, R.color.toolbar_bg_scrolled);
        // Blends the toolbar background between the two colours by scroll progress.
        Number object = ArgbEvaluatorCompat.getInstance().evaluate(scrollProgress, Integer.valueOf(fromColor),
                Integer.valueOf(toColor));
        Intrinsics.checkNotNullExpressionValue(object, "getInstance().evaluate(o…, fromBgColor, toBgColor)");
        this.toolbar.setBackgroundColor(object.intValue());
    }
}
