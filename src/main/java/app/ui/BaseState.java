/*
 * Gives the items of a RecyclerView horizontal offsets only. The item at adapter position 0 and
 * the item at the last position get an inset on their outer edge, and every other item gets zero
 * on both sides. No item gets a top or bottom offset. The reversed flag swaps which side each
 * inset lands on.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceUtils;

/**
 * Spacing of a horizontal strip of page thumbnails: the first and the last page get an 8dp inset
 * on their outer side. In a reversed (right-to-left) strip the first page stands at the right end,
 * so the sides swap.
 */
public final class BaseState extends RecyclerView.ItemDecoration {
    public final boolean reversed;

    public BaseState(boolean reversed) {
        this.reversed = reversed;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // 8 is scaled by DeviceUtils.density and truncated to an int, so a density of 2.75 gives
        // 22 pixels.
        int inset = (int) (8 * DeviceUtils.density);
        int start = position == 0 ? inset : 0;
        // The NO_POSITION check matters for an empty adapter: its count of 0 makes the last index
        // -1, which equals NO_POSITION, so a detached view would otherwise get an inset.
        int end = position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1 ? inset : 0;
        if (reversed) {
            // A single-item list gets the inset on both sides either way, because its item is both
            // first and last.
            outRect.set(end, 0, start, 0);
        } else {
            outRect.set(start, 0, end, 0);
        }
    }
}
