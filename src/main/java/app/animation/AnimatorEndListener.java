/*
 * Callback interface that receives the Animator once its animation has ended.
 */
package app.animation;

import android.animation.Animator;

public interface AnimatorEndListener {
    void onAnimationEnd(Animator dragged);
}
