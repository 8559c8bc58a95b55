package app.swiperefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ResetProgressAnimation extends Animation {
    public final SwipeRefreshLayout layout;

    public ResetProgressAnimation(SwipeRefreshLayout swipeRefreshLayout) {
        this.layout = swipeRefreshLayout;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        SwipeRefreshLayout swipeRefreshLayout = this.layout;
        // Progress scales layout.x by (1 - time): x 0.8 at time 0.25 gives 0.6. The same time then
        // goes to e.
        swipeRefreshLayout.setAnimationProgress(swipeRefreshLayout.x - (this.layout.x * interpolatedTime));
        this.layout.e(interpolatedTime);
    }
}
