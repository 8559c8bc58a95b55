/*
 * Converts a fixed dp gap to pixels using the display density on every call.
 */
package decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Spacing of the article flow: a gap under every card, half a gap on each side. */
public final class FlowItemDecoration extends RecyclerView.ItemDecoration {

    private static final int GAP_DP = 8;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With density 2.5 the gap is 20 px, giving 10 on each side and 20 below; the cast drops
        // any fraction.
        int gap = (int) (GAP_DP * view.getResources().getDisplayMetrics().density);
        outRect.set(gap / 2, 0, gap / 2, gap);
    }
}
