/*
 * Glide target that receives a newspaper card's cover drawable. If the card's bounds are still
 * unknown, it fills them in from the drawable's intrinsic size so the card can be laid out. It
 * then shows the drawable on the card background, with or without animation.
 */
package app.feed;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.dispatch2.DeferredActionRunnable;

public final class AnimatedImageTarget extends com.bumptech.glide.request.target.SimpleTarget {
    public final NewspaperCardViewHolder holder;
    public final boolean animated;

    public AnimatedImageTarget(NewspaperCardViewHolder holder, boolean animated) {
        this.holder = holder;
        this.animated = animated;
    }

    @Override
    public void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition transition) {
        Drawable drawable = (Drawable) obj;
        // bind() leaves the bounds empty, so the first cover to arrive sets the size that
        // layoutCard() uses for the card's aspect ratio.
        if (this.holder.bounds.width() == 0 || holder.bounds.height() == 0) {
            this.holder.bounds.right = drawable.getIntrinsicWidth();
            this.holder.bounds.bottom = drawable.getIntrinsicHeight();
            this.holder.layoutCard();
        }
        if (this.animated) {
            this.holder.background.setDrawableAnimated(drawable);
        } else {
            this.holder.background.setDrawable(drawable);
            View backgroundFinal = this.holder.background;
            // On the non-animated path, a follow-up action is posted to the view's queue so it
            // runs after this callback returns.
            backgroundFinal.post(new DeferredActionRunnable(backgroundFinal, 3));
        }
    }
}
