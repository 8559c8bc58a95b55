/*
 * Animator listener that sets field b of the given ExpandableTransformationBehavior to null when
 * an animation ends.
 */
package transformation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public final class BehaviorAnimationListener extends AnimatorListenerAdapter {
    public final ExpandableTransformationBehavior behavior;

    public BehaviorAnimationListener(ExpandableTransformationBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * Android calls onAnimationEnd after a cancel as well, so the field is cleared in both cases.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        this.behavior.b = null;
    }
}
