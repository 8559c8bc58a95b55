/*
 * Lets neighbouring page thumbnails overlap by giving each item a negative horizontal inset, while
 * the outer edges of the first and last items stay inside the list.
 */
package com.evsanor.pressreader.android.pageslider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceUtils;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int pagePosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        // At density 2 each side is -16 px, so two neighbours overlap by 32 px.
        int padding = -((int) (DeviceUtils.density * 8));
        int left = padding;
        int right = padding;
        // Neighbouring pages overlap; only the outer edges of the first and last page get a positive inset.
        if (pagePosition == 0) {
            left = (int) (8 * DeviceUtils.density);
        } else if (pagePosition == recyclerView.getAdapter().getItemCount() - 1) {
            right = (int) (8 * DeviceUtils.density);
        }
        rect.set(left, 0, right, 0);
    }

}
