/*
 * Extends the inner decoration so the first page also gets padding at its start and every page,
 * including the last, gets padding at its end. setOffsets still handles the writing direction.
 */
package decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Spacing of a horizontal page strip that also pads its outer edges: the padding goes before the
 * first page, between pages and after the last one, with half the padding above and below.
 */
public final class OuterPaddingDecoration extends InnerPaddingDecoration {

    public OuterPaddingDecoration(boolean isRtl, int padding, List<?> items) {
        super(isRtl, padding, items);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With padding 10, position 0 gets 10 at both start and end, and later pages get 0 and 10,
        // so each gap between pages stays 10.
        int start = position == 0 ? padding : 0;
        setOffsets(outRect, start, padding);
    }
}
