/*
 * Holds a single helper that animates a view's vertical translation through its
 * ViewPropertyAnimator.
 */
package app.animations;

import android.view.View;

/**
 * Small view animations shared by the screens.
 */
public final class ViewAnimations {
    private ViewAnimations() {
    }

    /** Slides the view vertically to the given offset from its laid-out position. */
    public static void animateOffset(View view, int offset) {
        // translationY is measured from the laid-out position, so an offset of 0 slides the view
        // back. The animator's default duration is used.
        view.animate().translationY(offset).start();
    }
}
