/*
 * Shared touch listener that consumes every touch event it receives, so those events stop at the
 * view it is attached to.
 */
package app.radio2;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {
    public static final NoOpTouchListener INSTANCE = new NoOpTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        RadioFragment.Companion companion = RadioFragment.companion;
        return true;
    }
}
