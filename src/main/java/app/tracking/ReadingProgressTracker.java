/*
 * Moves a bottom toolbar with the reader's scrolling. onScroll hides it on a downward scroll and
 * shows it on an upward one. onEndReached, run through EndReachedRunnable, brings it back only if
 * reachedEnd is still set. reachedEnd is set outside this class, and a scroll up clears it.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.animations.ViewAnimations;

/**
 * Follows the reader down an article by the direction of each scroll, and whether its end was
 * reached. The bottom toolbar slides out of sight while the reader scrolls down and comes back on a scroll
 * up; once the end is reached it comes back and stays while the reader is there.
 */
public final class ReadingProgressTracker {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final View bottomToolbar;
    public boolean reachedEnd;
    public boolean toolbarHidden;

    public ReadingProgressTracker(View bottomToolbar) {
        this.bottomToolbar = bottomToolbar;
    }

    public void onScroll(int scrollY, int direction) {
        // A negative direction is upward; zero changes nothing.
        if (direction < 0) {
            reachedEnd = false;
            showToolbar(true);
        } else if (direction > 0 && !reachedEnd) {
            // While reachedEnd is set, downward scrolls leave the toolbar where it is.
            showToolbar(false);
        }
    }

    /** Posted a moment after the end was reached: the toolbar comes back if the reader is still there. */
    public void onEndReached() {
        if (reachedEnd) {
            showToolbar(true);
        }
    }

    public void showToolbar(boolean show) {
        // toolbarHidden equal to show means the toolbar is in the opposite state. For example,
        // when it is hidden and asked to show, true == true, so it animates back to offset 0. A
        // repeated request fails the test and starts no new animation, and a null toolbar is
        // ignored.
        if (bottomToolbar != null && toolbarHidden == show) {
            toolbarHidden = !show;
            // Hiding shifts the toolbar by its own height, which is 0 before it is laid out.
            ViewAnimations.animateOffset(bottomToolbar, show ? 0 : bottomToolbar.getHeight());
        }
    }
}
