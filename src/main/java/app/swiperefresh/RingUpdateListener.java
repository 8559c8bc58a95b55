/*
 * Links the drawable's animator to its ring: every animator frame turns the current 0-to-1 value
 * into a new color and a new arc state. It then asks the drawable to redraw.
 */
package app.swiperefresh;

import android.animation.ValueAnimator;

public final class RingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressDrawable drawable;
    public final ProgressDrawable.Ring ring;

    public RingUpdateListener(ProgressDrawable progressDrawable, ProgressDrawable.Ring ring) {
        this.drawable = progressDrawable;
        this.ring = ring;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // The color is updated before the frame state, so a finishing frame that sets the color
        // again sees the same result.
        this.drawable.updateRingColor(floatValue, this.ring);
        this.drawable.applyAnimationFrame(floatValue, this.ring, false);
        this.drawable.invalidateSelf();
    }
}
