/*
 * A RecyclerView with a gallery mode in which neighbouring items overlap. With the mode on,
 * children are drawn in reverse order, and touch hit-testing trims each candidate by the item
 * padding. Layout passes that throw an IndexOutOfBoundsException or a NullPointerException are
 * logged instead of crashing. SizeChangeListener is a helper that fires only on a real, non-empty
 * change of size.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

public class RecyclerViewEx extends RecyclerView {

    /**
     * The gallery-mode flag, which only setGalleryMode sets.
     */
    public boolean userNotification;
    /**
     * The horizontal item padding; hit-testing uses its absolute value.
     */
    public int pageController;
    /**
     * A reused scratch rectangle, so a touch lookup does not allocate.
     */
    public final Rect impressionTracker = new Rect();

    // In gallery mode neighbouring children overlap, so the hit area of each
    // candidate is narrowed by the item padding before testing the point.
    @Override
    public final View findChildViewUnder(float x, float y) {
        // The default lookup is the fallback when no trimmed rectangle matches.
        View view = super.findChildViewUnder(x, y);

        if (userNotification && view != null && getChildCount() > 1) {
            int min = getChildCount();
            int child = indexOfChild(view);
            // Checks the left neighbour, then the right neighbour, then the hit child itself, and
            // the first trimmed rectangle that holds the point wins. With a padding of 20, a
            // rectangle from 0 to 200 becomes 20 to 180.
            for (int i : new int[] {child - 1, child + 1, child}) {
                // Neighbour indices can fall outside the range at the first or last child, and
                // those are skipped.
                if (i < 0 || i >= min) {
                    continue;
                }

                View childView = getChildAt(i);
                if (childView.getVisibility() == View.VISIBLE) {
                    Rect hitRect = impressionTracker;
                    childView.getHitRect(hitRect);
                    hitRect.left += Math.abs(pageController);
                    hitRect.right -= Math.abs(pageController);

                    int x1 = (int) x;
                    int y1 = (int) y;
                    if (hitRect.contains(x1, y1)) {
                        return childView;
                    }
                }
            }
        }

        return view;
    }

    @Override
    public final int getChildDrawingOrder(int childCount, int i) {
        if (userNotification && i >= 0) {
            // Reverses the drawing order: with 3 children, i = 0 draws child 2, so the first child
            // is drawn last and sits on top.
            return childCount - i - 1;
        }
        return super.getChildDrawingOrder(childCount, i);
    }

    public RecyclerViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class SizeChangeListener implements OnLayoutChangeListener {
        public abstract void onSizeChanged();

        @Override
        public final void onLayoutChange(View view, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
            // Compares the old and new height and width, and fires only when one of them changed
            // and the new size is positive on both axes. A change from 0x0 to 100x50 fires, and a
            // move that keeps the same size does not.
            if (t - b != ot - ob || l - r != ol - or) {
                if (r - l > 0 && b - t > 0) {
                    onSizeChanged();
                }
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (IndexOutOfBoundsException | NullPointerException ex) {
            Logger.log(ex);
        }
    }

    public void setGalleryMode(boolean flag, int hpadding) {
        userNotification = flag;
        pageController = hpadding;
        // The custom getChildDrawingOrder is consulted only while the children's drawing order is
        // enabled, so this call is tied to the flag.
        setChildrenDrawingOrderEnabled(flag);
    }

    public int getItemHorizontalPadding() {
        // This returns the raw value, which may be negative, while hit-testing uses its absolute
        // value.
        return pageController;
    }
}
