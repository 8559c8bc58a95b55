/*
 * Animator update listener that copies the animator's current float value to the alpha of both
 * frames of an AnimatedPagePreview, so the two frames fade together.
 */
package app.seltanix.scroll;

import android.animation.ValueAnimator;

import com.evsanor.pressreader.android.reading.seltanix.views.AnimatedPagePreview;

import java.util.Objects;

public final class PreviewAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    public final AnimatedPagePreview pagePreview;

    public PreviewAlphaListener(AnimatedPagePreview pagePreview) {
        this.pagePreview = pagePreview;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AnimatedPagePreview pagePreview = this.pagePreview;
        int i = AnimatedPagePreview.FADE_DURATION;
        // A null preview throws NullPointerException on the first update frame.
        Objects.requireNonNull(pagePreview);
        // The animator must produce Float values, for example one built with ofFloat; any other
        // value type throws ClassCastException here.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Both frames get the same value, so they stay equally opaque for the whole fade.
        pagePreview.firstFrame.setAlpha(floatValue);
        pagePreview.secondFrame.setAlpha(floatValue);
    }

}
