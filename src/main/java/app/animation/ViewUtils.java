/*
 * Static helpers for screens: finding a view's bounds in the window through DeviceUtils, hiding
 * the soft keyboard, and padding a root view by the system-bar insets.
 */
package app.animation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** View geometry and keyboard helpers shared by the screens. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The bounds of view in the activity's window, in pixels. */
    public static Rect screenRect(View view, Activity activity) {
        return app.util.DeviceUtils.rect(view, activity);
    }

    /** Hides the soft keyboard shown for view's window; a null view does nothing. */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The manager is looked up through the view's own context, so no activity reference is
        // needed.
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The view's window token selects the window. Flags 0 hide the keyboard whether it was
            // shown explicitly or implicitly.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Pads a full-screen root view by the system bars, so its content lies under none of them. */
    public static void prepareRootView(View rootView) {
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            androidx.core.graphics.Insets bars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
            // The padding is replaced on each pass, not added to, so repeated inset dispatches do
            // not stack.
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // Returning the insets unconsumed lets child views still receive them.
            return insets;
        });
        // This asks for a dispatch now, so the padding is applied even if the view received its
        // insets before the listener was set.
        androidx.core.view.ViewCompat.requestApplyInsets(rootView);
    }
}
