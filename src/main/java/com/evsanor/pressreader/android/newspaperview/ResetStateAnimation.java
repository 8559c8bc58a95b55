/*
 * A page animation that runs the parent page transformation and then clears the view's zooming,
 * scrolling, flinging and panning flags on every frame, returning the view to an idle interaction
 * state.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.animation.Transformation;

public final class ResetStateAnimation extends BaseRenderView.PageAnimation {
    public final BaseRenderView view;

    public ResetStateAnimation(BaseRenderView renderView, float fromX, float fromY) {
        // PageAnimation is an inner class of BaseRenderView, so the enclosing view instance is
        // passed explicitly to the super constructor.
        renderView.super(fromX, fromY);
        this.view = renderView;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);

        view.zooming = false;
        view.scrolling = false;
        view.flinging = false;
        view.panning = false;
    }
}
