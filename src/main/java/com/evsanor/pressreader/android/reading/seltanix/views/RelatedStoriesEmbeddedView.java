/*
 * A related-stories strip that keeps the bound articles and listener and skips the per-item
 * context menu setup. It detects taps itself in onInterceptTouchEvent. A press released within 500
 * ms is mapped into the stories container's coordinates and matched to a child by horizontal
 * range; that child's article is opened unless the press landed on its context-menu view. Once a
 * move starts, the parent is asked not to intercept, so the strip keeps its gestures.
 */
package com.evsanor.pressreader.android.reading.seltanix.views;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import app.catalog.Article;
import widgets.ViewGeometry;

import com.evsanor.magnoliabn2.android.R;

import java.util.List;

public class RelatedStoriesEmbeddedView extends RelatedStoriesView {

    public List<Article> articles;
    public Listener listener;
    public long lastTouchTime;

    public RelatedStoriesEmbeddedView(Context context) {
        super(context);
    }

    public RelatedStoriesEmbeddedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelatedStoriesEmbeddedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupContextMenu(Listener listener, Article article, View child) {

    }

    @Override
    public void bind(List<Article> articles, int titleHeight, Listener listener) {
        // The fields are set before super.bind so that taps can map to this list.
        this.articles = articles;
        this.listener = listener;
        super.bind(articles, titleHeight, listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps ancestors from taking over the gesture once the finger moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                long duration = System.currentTimeMillis() - lastTouchTime;
                // A release within 500 ms of the press counts as a tap; 600 ms does not.
                if (duration <= 500) {
                    Rect container = ViewGeometry.getRelativeRect(storiesContainer, this);
                    // Converts to container coordinates by adding the horizontal scroll and
                    // subtracting the container's offset. For example, x 50 with scrollX 300 and
                    // left 16 gives 334.
                    int offsetX = ((HorizontalScrollView) storiesContainer.getParent()).getScrollX() - container.left;
                    int offsetY = -container.top;
                    Point point = new Point((int) (ev.getX() + offsetX), (int) (ev.getY() + offsetY));
                    for (int i = 0; i < storiesContainer.getChildCount(); i++) {
                        ViewGroup child = (ViewGroup) storiesContainer.getChildAt(i);
                        // Only x picks the child. The point is then made relative to that child
                        // for the context-menu test.
                        if (point.x >= child.getLeft() && point.x <= child.getRight()) {
                            point.x -= child.getLeft();
                            point.y -= child.getTop();

                            View contextMenu = child.findViewById(R.id.related_contextMenu);
                            Rect contextMenuOffset = ViewGeometry.getRelativeRect(contextMenu, child);
                            if (!contextMenuOffset.contains(point.x, point.y)) {
                                listener.onArticleClick(articles.get(i));
                            }
                            break;
                        }
                    }

                }
                break;
        }

        // Always returns false, so children still get every event and the tap is handled alongside
        // them.
        return false;
    }
}
