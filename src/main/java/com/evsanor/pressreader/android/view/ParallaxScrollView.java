/*
 * Forwards each scroll of a nested scroll view to one listener. onScrollChanged lets
 * NestedScrollView finish its own handling first. It then hands on only the new and previous
 * vertical offsets and drops the horizontal ones, so a listener can take the scroll step as
 * scrollY minus oldScrollY.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scroll container of the article popup layout: reports each vertical scroll to its listener,
 * which moves the header parallax and the toolbar.
 */
public class ParallaxScrollView extends NestedScrollView {

    public interface Listener {
        void onScrollChanged(ParallaxScrollView view, int scrollY, int oldScrollY);
    }

    public Listener listener;

    public ParallaxScrollView(Context context) {
        super(context);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener, scrolling works as usual and nothing is reported.
        if (listener != null) {
            listener.onScrollChanged(this, t, oldt);
        }
    }
}
