/*
 * A stateless helper: scrollTo jumps a non-null pager without animation. It then runs the callback
 * synchronously on the calling thread, whether or not the page changed.
 */
package pager;

import androidx.viewpager2.widget.ViewPager2;

/** Helpers for moving a ViewPager2 to a page. */
public final class ViewPagerUtils {
    private ViewPagerUtils() {
    }

    /**
     * Moves the pager to the page at position, without animation, when it is not there already;
     * onDone (may be null) runs afterwards. flags are the caller's default-argument mask and are
     * not read.
     */
    public static void scrollTo(ViewPager2 pager, Runnable onDone, int position, int flags) {
        if (pager.getCurrentItem() != position) {
            pager.setCurrentItem(position, false);
        }
        if (onDone != null) {
            onDone.run();
        }
    }
}
