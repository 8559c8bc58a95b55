/*
 * Cross-fades pictures with two full-size, center-cropped image views. The foreground view is
 * added second and so is drawn on top; it fades from transparent to opaque over the background,
 * which holds the previous picture. setDrawableAnimated moves the current picture back and starts
 * the Controller, whose end action clears the background. setDrawable skips the fade and stops any
 * fade that is running.
 */
package com.evsanor.pressreader.android.reading.seltanix.views.animatedimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Two stacked images: a new picture fades in over the one shown before, which is then dropped.
 */
public class AnimatedImageSwitcher extends FrameLayout {
    /**
     * Fade length in milliseconds.
     */
    private static final long FADE_DURATION = 300L;

    private final ImageView backgroundImage;
    private final ImageView foregroundImage;
    public final Controller controller = new Controller();

    public AnimatedImageSwitcher(Context context) {
        this(context, null);
    }

    public AnimatedImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundImage = new ImageView(context);
        foregroundImage = new ImageView(context);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        foregroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backgroundImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(foregroundImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getBackgroundImage() {
        return backgroundImage;
    }

    public ImageView getForegroundImage() {
        return foregroundImage;
    }

    /** Shows the drawable at once. */
    public void setDrawable(Drawable drawable) {
        // Cancelling first keeps a running fade from changing the alpha after this picture is
        // shown.
        foregroundImage.animate().cancel();
        foregroundImage.setAlpha(1f);
        foregroundImage.setImageDrawable(drawable);
    }

    /** Fades the drawable in over the picture shown so far. */
    public void setDrawableAnimated(Drawable drawable) {
        // Whatever the foreground holds is moved back, even a picture still fading in, so a quick
        // second switch fades over the half-shown one.
        backgroundImage.setImageDrawable(foregroundImage.getDrawable());
        foregroundImage.setImageDrawable(drawable);
        controller.start();
    }

    /** Runs the fade of the foreground image. */
    public final class Controller {
        public void start() {
            // A fade already running is cancelled, so the new one starts from transparent instead
            // of running alongside it.
            foregroundImage.animate().cancel();
            foregroundImage.setAlpha(0f);
            foregroundImage.animate().alpha(1f).setDuration(FADE_DURATION).withEndAction(this::reset).start();
        }

        /** Ends the fade: the foreground shows fully and the old picture is dropped. */
        public void reset() {
            foregroundImage.animate().cancel();
            foregroundImage.setAlpha(1f);
            // The old drawable is released once it is fully covered, leaving the background view
            // empty.
            backgroundImage.setImageDrawable(null);
        }
    }
}
