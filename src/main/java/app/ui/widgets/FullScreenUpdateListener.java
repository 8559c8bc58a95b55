/*
 * Per-frame listener for a ValueAnimator whose animated value is a Float running from 0 to 1. On
 * each frame it recomputes the shared params from the view's stored inline values and writes them
 * back to the video view. The constructor fixes the direction once, so each transition needs a new
 * listener.
 */
package app.ui.widgets;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.view.VideoView;

/**
 * Animates a video between its inline size (kept in the view's mViewParams) and the display size.
 * The direction is taken at construction: a video not yet full screen grows, one full screen
 * shrinks back to the inline size and margins.
 */
public final class FullScreenUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final ViewGroup.MarginLayoutParams params;
    public final VideoView videoView;
    public final Point displaySize;
    private final boolean entering;

    public FullScreenUpdateListener(ValueAnimator animator, ViewGroup.MarginLayoutParams params, VideoView videoView, Point displaySize) {
        this.animator = animator;
        this.params = params;
        this.videoView = videoView;
        this.displaySize = displaySize;
        // This listener never changes mFullScreen, so the direction holds for the whole animation.
        this.entering = !videoView.mFullScreen;
        if (entering) {
            // Before growing, the current margins are saved into the inline params so that the
            // shrinking animation can restore them later.
            videoView.mViewParams.leftMargin = params.leftMargin;
            videoView.mViewParams.topMargin = params.topMargin;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast fails unless the animator produces Float values.
        float fraction = (Float) animation.getAnimatedValue();
        // progress from the inline layout (0) to full screen (1)
        float progress = entering ? fraction : 1f - fraction;
        ViewGroup.MarginLayoutParams inline = videoView.mViewParams;
        // Linear interpolation; e.g. inline width 400, display width 1000 and progress 0.5 give
        // 400 + 600 × 0.5 = 700.
        params.width = (int) (inline.width + (displaySize.x - inline.width) * progress);
        params.height = (int) (inline.height + (displaySize.y - inline.height) * progress);
        // Margins reach zero at full screen; an inline margin of 40 at progress 0.75 gives 10.
        params.leftMargin = (int) (inline.leftMargin * (1f - progress));
        params.topMargin = (int) (inline.topMargin * (1f - progress));
        videoView.setLayoutParams(params);
    }
}
