/*
 * A NestedScrollView for article details that adds a vertical over-scroll bounce and moves other
 * views in step with the scroll. The header image follows half the scroll offset, the pull view
 * and its overlay follow the over-scroll amount, and on phones each scroll feeds the
 * reading-progress tracker. Every use of the listener casts it to ArticleDetailsScrollListener, so
 * any other ScrollListener fails with a ClassCastException. Message 1 on ScrollHandler acts as a
 * debounce: each over-scroll start re-arms it for 300 ms, and each update re-arms it while it is
 * pending. The handler is nulled on detach, and the callbacks check for null, so nothing is
 * scheduled after that.
 */
package com.evsanor.pressreader.android.view;

import app.overscroll.OverScrollDecoratorBase;
import app.overscroll.OverScrollUpdateListener;
import app.overscroll.VerticalOverScrollDecorator;
import app.parallax.ParallaxStateListener;
import app.tracking.EndReachedRunnable;
import app.tracking.ReadingProgressTracker;
import app.util.DeviceUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsScrollListener;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

public class ParallaxOverScrollView extends NestedScrollView {
    /**
     * The interface has no methods; the code only ever uses it after casting it to
     * ArticleDetailsScrollListener.
     */
    public interface ScrollListener {}

    public static final int INITIAL_VALUE = 0;

    @SuppressLint("HandlerLeak")
    public ScrollHandler scrollHandler = new ScrollHandler();

    public ScrollListener listener;

    public void setListener(ScrollListener scrollListener) {
        this.listener = scrollListener;
    }

    public ParallaxOverScrollView(Context context) {
        super(context);
        // Every constructor installs the over-scroll decorator, so each way of inflating the view
        // gets the bounce.
        initScrollHelper();
    }

    public ParallaxOverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollHelper();
    }

    public ParallaxOverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollHelper();
    }

    public final void initScrollHelper() {
        OverScrollDecoratorBase scrollHelper = new VerticalOverScrollDecorator(
                new app.overscroll.adapters.NestedScrollViewOverScrollAdapter(this));

        // The listeners are assigned after the decorator has been built and has wrapped this view
        // through the adapter.
        scrollHelper.updateListener = new OverScrollUpdateListener() {
            @Override
            public void onOverScrollStart() {
                if (scrollHandler != null) {
                    scrollHandler.removeMessages(1);
                    // Removing and then sending restarts the 300 ms wait, so the message fires
                    // only after 300 ms without a new start.
                    scrollHandler.sendEmptyMessageDelayed(1, 300);
                }
            }

            @Override
            public void onOverScrollUpdate(float amount) {
                // The timer is re-armed only while a message is still pending; once it has fired,
                // further updates do not schedule another one.
                if (scrollHandler != null && scrollHandler.hasMessages(1)) {
                    scrollHandler.removeMessages(1);
                    scrollHandler.sendEmptyMessageDelayed(1, 300);
                }

                if (listener != null) {
                    ArticleDetailsScrollListener scrollListener = (ArticleDetailsScrollListener) listener;
                    // The pull view and its overlay are moved by the raw over-scroll amount, in
                    // pixels.
                    scrollListener.articleDetailsView.topPullView.setTranslationY(amount);
                    scrollListener.articleDetailsView.topPullOverlay.setTranslationY(amount);
                }
            }
        };

        scrollHelper.stateListener = new ParallaxStateListener(this);
    }

    /**
     * Message 1 comes once the over-scroll has rested (300 ms without a new offset, or at once when
     * the decorator is idle again): the views that follow the pull are put level with the scroll
     * view's own offset.
     */
    public final class ScrollHandler extends Handler {
        public ScrollHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && listener != null) {
                ArticleDetailsView articleDetailsView = ((ArticleDetailsScrollListener) listener).articleDetailsView;
                // The offset is this scroll view's own current translationY, which is copied to
                // both pull views.
                float offset = getTranslationY();
                articleDetailsView.topPullView.setTranslationY(offset);
                articleDetailsView.topPullOverlay.setTranslationY(offset);
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        if (scrollHandler != null) {
            scrollHandler.removeMessages(1);
            // Pending messages are dropped and the handler is cleared, so no message reaches the
            // article views after detach.
            scrollHandler = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // The direction is positive when scrolling toward the end and negative when scrolling
            // back, for example 420 - 400 = 20.
            int direction = t - oldt;
            ArticleDetailsScrollListener scrollListener = (ArticleDetailsScrollListener) listener;
            scrollListener.onScroll(t);
            // The header moves at half the scroll speed, using integer division: t = 301 gives
            // 150, and a negative t is clamped to 0.
            scrollListener.articleDetailsView.headerImageView.setTranslationY(Math.max(0, (t / 2)));
            ArticleDetailsView articleDetailsView = scrollListener.articleDetailsView;
            // This keeps the deepest bottom edge reached, which is the viewport height plus the
            // offset; a height of 1000 at t = 400 gives 1400, and the value never goes down.
            articleDetailsView.readingMapMaxScroll = Math.max(
                    articleDetailsView.readingMapMaxScroll,
                    scrollListener.scrollView.getHeight() + t);
            // Tablets skip reading-progress tracking completely.
            if (!DeviceUtils.isTablet()) {
                scrollListener.scrollTracker.onScroll(t, direction);

                // The end is reached when the viewport bottom equals the content height exactly,
                // for example a height of 1000 plus t = 1500 with a 2500 px child.
                if (scrollListener.scrollView.getHeight() + t ==
                        scrollListener.scrollView.getChildAt(0).getHeight()) {
                    ReadingProgressTracker tracker = scrollListener.scrollTracker;
                    tracker.reachedEnd = true;
                    // A new delayed runnable is posted every time this equality holds during a
                    // scroll, each one running 500 ms later.
                    tracker.handler.postDelayed(new EndReachedRunnable(tracker, 4), 500 /* milliseconds */);
                }
            }
        }
    }
}
