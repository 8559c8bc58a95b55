/*
 * Inherits the device values of DeviceUtils and hides two of its helpers: toInt rounds instead of
 * truncating, and rect is measured through the view hierarchy instead of from screen positions.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * The device values of {@link DeviceUtils} (density, screen size) under the name some screens use,
 * plus pixel rounding and the bounds of views within their activity.
 */
public final class DisplayUtils extends DeviceUtils {

    private DisplayUtils() {
    }

    public static int toInt(float value) {
        // Rounds half up: 2.5 gives 3 and 2.4 gives 2.
        return Math.round(value);
    }

    /** The bounds of the view in the coordinates of the activity's window; empty without a view. */
    public static Rect rect(View view, Activity activity) {
        Rect rect = new Rect();
        if (view != null) {
            // The view must be a descendant of the decor view, as offsetDescendantRectToMyCoords
            // requires. The drawing rect includes the view's own scroll offset.
            view.getDrawingRect(rect);
            ((ViewGroup) activity.getWindow().getDecorView()).offsetDescendantRectToMyCoords(view, rect);
        }
        return rect;
    }
}
