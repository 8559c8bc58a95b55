/*
 * Sets the custom fragment animations used for pushed screens and for standard screens.
 */
package app.util;

import androidx.fragment.app.FragmentTransaction;

import com.evsanor.magnoliabn2.android.R;

/** The animations of fragments pushed onto a router. */
public final class FragmentTransitions {

    private FragmentTransitions() {
    }

    /** The new screen slides in from the right over the current one and back out when popped. */
    public static void applyPushTransition(FragmentTransaction transaction) {
        // The order is enter, exit, pop enter, pop exit: the screen underneath fades out, then
        // fades back in when the new screen is popped.
        transaction.setCustomAnimations(R.anim.slide_left_in_750ms, android.R.anim.fade_out,
                android.R.anim.fade_in, R.anim.slide_right_out_750ms);
    }

    /** The new screen fades in, and out again when popped. */
    public static void applyStandardTransition(FragmentTransaction transaction) {
        // Uses the same all-fade animations as GridSpanHelper.configure.
        GridSpanHelper.configure(transaction);
    }
}
