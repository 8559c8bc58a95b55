package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A frame over content that a screen may want to take touches from (a search screen closing its
 * suggestions): when a listener is set, it sees every touch first and may consume it.
 */
public class FrameLayoutInterceptingTouches extends FrameLayout {

    public OnTouchListener interceptListener;

    public FrameLayoutInterceptingTouches(Context context) {
        this(context, null);
    }

    public FrameLayoutInterceptingTouches(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (interceptListener != null && interceptListener.onTouch(this, event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}
