/*
 * Listens for the over-scroll decorator's state changes. When the decorator returns to idle, it
 * makes the scroll view's handler run message 1 now.
 */
package app.parallax;

import com.evsanor.pressreader.android.view.ParallaxOverScrollView;

import app.overscroll.OverScrollDecoratorBase;
import app.overscroll.OverScrollStateListener;

/**
 * Follows the over-scroll of an article's scroll view: once the decorator is idle again the pull
 * is over, and the view's handler settles the views that followed it at once instead of waiting
 * for its timer.
 */
public final class ParallaxStateListener implements OverScrollStateListener {
    public final ParallaxOverScrollView view;

    public ParallaxStateListener(ParallaxOverScrollView view) {
        this.view = view;
    }

    @Override
    public void onOverScrollStateChange(OverScrollDecoratorBase decorator, int oldState, int newState) {
        // The handler is read once, so the null check and both calls act on the same instance.
        ParallaxOverScrollView.ScrollHandler handler = view.scrollHandler;
        if (newState == OverScrollDecoratorBase.STATE_IDLE && handler != null) {
            // The pending message 1 is removed first, so only one such message is left queued
            // rather than a delayed one as well.
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }
}
