/*
 * Swaps a new drawable into an AnimatedPagePreview and starts a cross-fade of its two frames; the
 * preview is reached through the holder's outer reference. The constructor only captures the
 * holder, the drawable and two prepared animation sets. All view changes happen in run, which must
 * therefore execute on the thread that owns the views.
 */
package app.seltanix.scroll;

import android.graphics.drawable.Drawable;
import android.view.animation.AnimationSet;

import com.evsanor.pressreader.android.reading.seltanix.views.AnimatedPagePreview;

public final class PreviewAnimationRunnable implements Runnable {

    public final AnimationSet fadeInAnimation;

    public final AnimationSet fadeOutAnimation;

    public final Drawable drawable;

    public final AnimatedPagePreview.PreviewImageListener holder;

    public PreviewAnimationRunnable(AnimatedPagePreview.PreviewImageListener holder, Drawable drawable, AnimationSet fadeInAnimation, AnimationSet fadeOutAnimation) {
        this.holder = holder;
        this.drawable = drawable;
        this.fadeInAnimation = fadeInAnimation;
        this.fadeOutAnimation = fadeOutAnimation;
    }

    @Override
    public final void run() {
        AnimatedPagePreview.PreviewImageListener holder = this.holder;
        Drawable drawable = this.drawable;
        AnimationSet fadeInAnimation = this.fadeInAnimation;
        AnimationSet fadeOutAnimation = this.fadeOutAnimation;
        // The drawable is set before either animation starts, so it is in place for the whole
        // cross-fade.
        holder.outer.secondImage.setImageDrawable(drawable);
        // firstFrame fades in while secondFrame fades out; both are started in the same run, so
        // they proceed together.
        holder.outer.firstFrame.startAnimation(fadeInAnimation);
        holder.outer.secondFrame.startAnimation(fadeOutAnimation);
    }

}
