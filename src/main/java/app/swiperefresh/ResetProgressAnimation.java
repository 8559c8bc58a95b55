package app.swiperefresh;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ResetProgressAnimation extends Animation {
    public final SwipeRefreshLayout layout;
    // The layout adds its progress circle as its first child; its scale and top are where the reset starts.
    public final View circle;
    public final float x;
    public final int from;

    public ResetProgressAnimation(SwipeRefreshLayout swipeRefreshLayout) {
        this.layout = swipeRefreshLayout;
        this.circle = swipeRefreshLayout.getChildAt(0);
        this.x = circle.getScaleX();
        this.from = circle.getTop();
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        SwipeRefreshLayout swipeRefreshLayout = this.layout;
        // Progress scales x by (1 - time): x 0.8 at time 0.25 gives 0.6. The same time then
        // moves the circle back to the start offset.
        circle.setScaleX(this.x - (this.x * interpolatedTime));
        circle.setScaleY(this.x - (this.x * interpolatedTime));
        circle.offsetTopAndBottom(from + (int) ((swipeRefreshLayout.getProgressViewStartOffset() - from) * interpolatedTime) - circle.getTop());
    }
}
