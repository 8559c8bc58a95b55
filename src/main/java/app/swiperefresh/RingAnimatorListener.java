/*
 * Drives the repeat cycle of a ProgressDrawable ring animation: a start resets the rotation count,
 * and each repeat commits the finished frame as the next cycle's starting point and advances the
 * color.
 */
package app.swiperefresh;

import android.animation.Animator;

public final class RingAnimatorListener implements Animator.AnimatorListener {
    public final ProgressDrawable drawable;
    public final ProgressDrawable.Ring ring;

    public RingAnimatorListener(ProgressDrawable progressDrawable, ProgressDrawable.Ring ring) {
        this.drawable = progressDrawable;
        this.ring = ring;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Every run, including the restart after a finishing cycle, counts rotations from zero.
        this.drawable.rotationCount = 0.0f;
    }

    /**
     * Each cycle ends on its last frame, keeps the trims and rotation as the next start and moves
     * to the next color; a finishing run turns into a normal cycle of 1332 ms.
     */
    @Override
    public final void onAnimationRepeat(Animator animator) {
        ProgressDrawable.Ring ring = this.ring;
        this.drawable.applyAnimationFrame(1.0f, ring, true);
        ring.startingStartTrim = ring.startTrim;
        ring.startingEndTrim = ring.endTrim;
        ring.startingRotation = ring.rotation;
        // Wraps around: with 4 colors, index 3 is followed by 0.
        ring.setColorIndex((ring.colorIndex + 1) % ring.colors.length);
        if (this.drawable.finishing) {
            this.drawable.finishing = false;
            // Cancelling fires the empty cancel and end callbacks; start then fires
            // onAnimationStart, which zeroes rotationCount again.
            animator.cancel();
            animator.setDuration(1332L);
            animator.start();
            ring.setShowArrow(false);
        } else {
            // Counted only for normal cycles.
            this.drawable.rotationCount += 1.0f;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }
}
