/*
 * A static helper that cannot be instantiated; it copies the system bar insets of a
 * WindowInsetsCompat onto a view's padding.
 */
package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/** Keeps a view's content clear of the status and navigation bars. */
public final class WindowInsetsUtils {

    private WindowInsetsUtils() {
    }

    /** Pads the view by the system bars of the given insets. */
    public static void applyInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Replaces all four paddings, so any padding the view had before is overwritten, not added
        // to.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
    }
}
