/*
 * Runs at most one scale animation at a time for a view. animatePress compares the view's current
 * pressed drawable state with the last state it animated to, and starts a 200 ms shrink or
 * spring-back when they differ. PressAnimationListener clears the animator field and calls
 * animatePress again when the animation ends, so state changes made during an animation are caught
 * up afterwards.
 */
package app.publication.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import kotlin.jvm.internal.Intrinsics;

/**
 * A helper class to animate a view's scale when its pressed state changes.
 */
public final class PressScaleAnimator {
    public final View view;
    public AnimatorSet animator;
    public boolean pressed;
    public final float pressedScale;

    public PressScaleAnimator(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
        // 0.95, a 5% shrink while pressed.
        this.pressedScale = 1f - 0.05f;
    }

    public final void animatePress() {
        int[] drawableState = view.getDrawableState();
        Intrinsics.checkNotNullExpressionValue(drawableState, "view.drawableState");
        boolean pressed = false;
        for (int i : drawableState) {
            if (i == android.R.attr.state_pressed) {
                pressed = true;
            }
        }
        // If the state already matches the last one animated, there is nothing to do.
        if (this.pressed == pressed) {
            return;
        }
        // While an animation runs, the new state is not stored. The end listener calls back here,
        // and the comparison above picks the change up then.
        if (animator != null) {
            return;
        }
        // Pivot is set to the measured centre so the view scales in place around its middle.
        float centrum = view.getMeasuredWidth() / 2f;
        if (view.getPivotX() != centrum) {
            view.setPivotX(centrum);
        }
        centrum = view.getMeasuredHeight() / 2f;
        if (view.getPivotY() != centrum) {
            view.setPivotY(centrum);
        }

        // Stored before the animation starts, so any later call compares against the target state
        // rather than the one being left.
        this.pressed = pressed;
        float scaleX = view.getScaleX();
        final float scaleXNew = pressed
                                ? pressedScale
                                : 1f;
        AnimatorSet animator = new AnimatorSet();
        animator.setDuration(200L);
        // Pressing eases into 0.95. Releasing uses an overshoot with tension 3, so the view
        // briefly grows past 1 before settling.
        Interpolator interpolator = pressed
                                    ? new DecelerateInterpolator()
                                    : new OvershootInterpolator(3);
        animator.setInterpolator(interpolator);
        animator.play(ObjectAnimator.ofFloat(view, View.SCALE_X, scaleX, scaleXNew))
                .with(ObjectAnimator.ofFloat(view, View.SCALE_Y, scaleX, scaleXNew));
        animator.setDuration(200L);
        // The field doubles as the busy flag checked above, and the listener clears it when the
        // animation ends or is cancelled.
        this.animator = animator;
        animator.addListener(new PressAnimationListener(this));
        final AnimatorSet animatorSet = this.animator;
        if (animatorSet != null) {
            animatorSet.start();
        }
    }
}
