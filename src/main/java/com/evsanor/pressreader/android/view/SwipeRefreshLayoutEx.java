/*
 * Decides whether the refresh pull may start by finding the scrolling list itself rather than
 * trusting the direct child. canChildScrollUp asks findScrollable for the first visible
 * descendant, in depth-first order, that can scroll either way. It then reports whether that view
 * can still scroll up, and falls back to the layout's own check when none is found.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A swipe-to-refresh layout whose list may sit deeper than its direct child (inside another
 * refresh layout or a frame): the pull starts only when that list is scrolled to its top.
 */
public class SwipeRefreshLayoutEx extends SwipeRefreshLayout {

    public SwipeRefreshLayoutEx(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        View target = findScrollable(this);
        return target != null ? target.canScrollVertically(-1) : super.canChildScrollUp();
    }

    private static View findScrollable(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Children that are not visible are skipped together with everything inside them.
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            // A list resting at its top can still scroll down, so it is found here; it then
            // reports that it cannot scroll up, which lets the pull begin.
            if (child.canScrollVertically(-1) || child.canScrollVertically(1)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findScrollable((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
