/*
 * Touch listener on the ad frame layout that hides the ads when a touch lands outside the ad
 * frame.
 */
package app.article2;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import app.ui.binding.ArticleBinding;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final ArticleBinding binding;
    public final ArticleFragment fragment;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Rect outRect = new Rect();
        binding.adFrame.getGlobalVisibleRect(outRect);

        // The touch's raw screen coordinates are tested against the frame's visible rectangle. A
        // touch outside hides the ads and is consumed; a touch inside returns false, so the event
        // carries on to the views.
        boolean isOutside = !outRect.contains((int) event.getRawX(), (int) event.getRawY());
        if (isOutside) {
            fragment.hideAds();
        }
        return isOutside;
    }

    public OutsideTouchListener(ArticleBinding binding, ArticleFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }
}
