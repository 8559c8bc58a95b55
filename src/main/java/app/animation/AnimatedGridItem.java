/*
 * Implemented by grid children that add animators of their own to the grid's AnimatorSet once that
 * set is built.
 */
package app.animation;

import android.animation.AnimatorSet;

/** A view of an animated grid that adds its own animation to the one made for it. */
public interface AnimatedGridItem {
    void onGridAnimatorCreated(AnimatorSet animatorSet);
}
