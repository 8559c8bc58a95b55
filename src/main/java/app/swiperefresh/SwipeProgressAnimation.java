package app.swiperefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeProgressAnimation extends Animation {
    public final SwipeRefreshLayout layout;

    public SwipeProgressAnimation(SwipeRefreshLayout swipeRefreshLayout) {
        this.layout = swipeRefreshLayout;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Each frame passes its interpolated time, from 0 to 1, straight to the scale of the
        // layout's progress circle, its first child.
        this.layout.getChildAt(0).setScaleX(interpolatedTime);
        this.layout.getChildAt(0).setScaleY(interpolatedTime);
    }
}
