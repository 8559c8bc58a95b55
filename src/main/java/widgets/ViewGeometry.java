package widgets;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

/**
 * Positions of views relative to one of their ancestors.
 */
public final class ViewGeometry {

    private ViewGeometry() {
    }

    /** The bounds of view in the coordinates of ancestor, from the layout positions (scrolling not applied). */
    public static Rect getRelativeRect(View view, View ancestor) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        View current = view;
        while (current != null && current != ancestor) {
            rect.offset(current.getLeft(), current.getTop());
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return rect;
    }
}
