/*
 * Sets the view's zooming flag when an animation starts and clears it when the animation ends.
 * Repeats leave the flag untouched, so it stays true for a repeating zoom.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.animation.Animation;

public final class ZoomAnimationListener implements Animation.AnimationListener {
    public final BaseRenderView view;

    public ZoomAnimationListener(BaseRenderView renderView) {
        this.view = renderView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.zooming = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        view.zooming = true;
    }
}
