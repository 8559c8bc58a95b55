/*
 * getItemOffsets picks the end offset for each position, and setOffsets maps start and end onto
 * left and right for the writing direction. Subclasses reuse setOffsets with their own start and
 * end values.
 */
package decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Spacing of a horizontal page strip: the padding goes only between pages (after every page but
 * the last, on its left side when the strip runs right to left), with half the padding above and
 * below.
 */
public class InnerPaddingDecoration extends RecyclerView.ItemDecoration {
    public final boolean isRtl;
    public final int padding;
    public final List<?> items;

    public InnerPaddingDecoration(boolean isRtl, int padding, List<?> items) {
        this.isRtl = isRtl;
        this.padding = padding;
        this.items = items;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With three items and padding 10, positions 0 and 1 get 10 at their end, while position 2
        // and a detached view get 0. The size comes from items, so that list must match the
        // adapter's contents.
        int end = position != RecyclerView.NO_POSITION && position < items.size() - 1 ? padding : 0;
        setOffsets(outRect, 0, end);
    }

    public final void setOffsets(Rect outRect, int start, int end) {
        int half = padding / 2;
        if (isRtl) {
            // In a right-to-left strip, end becomes the left side and start the right.
            outRect.set(end, half, start, half);
        } else {
            outRect.set(start, half, end, half);
        }
    }
}
