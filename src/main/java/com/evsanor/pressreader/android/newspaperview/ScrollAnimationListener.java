/*
 * Sets the view's scrolling flag while an animation runs and clears it when the animation ends.
 * Repeats leave the flag unchanged, so it stays true across repeats.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.animation.Animation;

public final class ScrollAnimationListener implements Animation.AnimationListener {
    public final BaseRenderView view;

    public ScrollAnimationListener(BaseRenderView renderView) {
        this.view = renderView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.scrolling = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        view.scrolling = true;
    }
}
