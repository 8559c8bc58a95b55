/*
 * Implements every AnimatorListener callback with an empty body, so it can be passed where a
 * listener is required while reacting to no animation event.
 */
package app.more;

import android.animation.Animator;

public final class NoOpAnimatorListener implements Animator.AnimatorListener {
    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
