/*
 * Gives the first item of the page slider a left inset and the last item a right inset. Each inset
 * equals the dividerWidth of the spread at that adapter position, and no vertical inset is added.
 */
package com.evsanor.pressreader.android.pageslider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import pageslider.PageSliderAdapter;
import pageslider.SpreadLayout;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        SpreadLayout spreadLayout = ((PageSliderAdapter) parent.getAdapter()).pageAt(position);
        int left = position == 0
				? spreadLayout.dividerWidth
				: 0;
        // The position != 0 check means a list with a single spread gets only the left inset,
        // never both.
        int right = position != 0 && position == parent.getAdapter().getItemCount() - 1
				? spreadLayout.dividerWidth
				: 0;

        outRect.set(left, 0, right, 0);
    }
}
