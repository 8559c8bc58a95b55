/*
 * Finds the ends by asking whether the view can still scroll: up (-1) for the start, down (1) for
 * the end.
 */
package app.overscroll.adapters;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.overscroll.OverScrollAdapter;

/**
 * Over-scroll adapter for a vertical NestedScrollView.
 */
public final class NestedScrollViewOverScrollAdapter implements OverScrollAdapter {
    public final NestedScrollView view;

    public NestedScrollViewOverScrollAdapter(NestedScrollView view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isInAbsoluteStart() {
        // When all of the content fits, the view is at both ends at once and can be over-scrolled
        // in either direction.
        return !view.canScrollVertically(-1);
    }

    @Override
    public boolean isInAbsoluteEnd() {
        return !view.canScrollVertically(1);
    }
}
