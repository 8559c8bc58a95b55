/*
 * Static helpers that measure where a view sits on the screen.
 */
package app.ui.widgets;

import android.graphics.Rect;
import android.view.View;

/** Screen geometry of views, for placing popups next to them. */
public final class ViewBounds {
    private ViewBounds() {
    }

    /**
     * Writes into {@code out} the part of the view, in screen coordinates, that lies inside
     * {@code bounds}; returns false (and leaves {@code out} empty) when none of it does.
     */
    public static boolean getVisibleRect(View view, Rect out, Rect bounds) {
        int[] location = new int[2];
        // location receives the view's top-left corner in screen coordinates, and the size comes
        // from the view's laid-out width and height.
        view.getLocationOnScreen(location);
        out.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        // intersect clips out to bounds in place; e.g. a view at 0,900 of size 100×200 inside
        // bounds 0,0,1080,1000 becomes 0,900,100,1000.
        if (!out.intersect(bounds)) {
            out.setEmpty();
            return false;
        }
        return true;
    }
}
