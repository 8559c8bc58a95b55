/*
 * Clears the owner's running-animation field when its scale animation stops. On cancel it snaps
 * the view back to full size and marks it unpressed. On a normal end it calls animatePress again,
 * so a press change that happened during the animation still gets played.
 */
package app.publication.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class PressAnimationListener extends AnimatorListenerAdapter {
    public final PressScaleAnimator owner;

    public PressAnimationListener(PressScaleAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        super.onAnimationCancel(animation);
        owner.animator = null;
        owner.pressed = false;
        owner.view.setScaleX(1f);
        owner.view.setScaleY(1f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        super.onAnimationEnd(animation);
        owner.animator = null;
        // animator is cleared first; otherwise animatePress would see a running animation and
        // return at once.
        owner.animatePress();
    }
}
