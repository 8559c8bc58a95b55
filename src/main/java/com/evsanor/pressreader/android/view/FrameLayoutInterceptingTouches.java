/*
 * Lets one outside handler watch each touch on the way to this frame's children.
 * setInterceptTouchListener adapts a MotionEventHandler into interceptListener, and
 * onInterceptTouchEvent consults that listener before the default; only a true from it makes the
 * frame take the gesture from its children.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.ui.widgets.MotionEventHandler;

/**
 * A frame over content that a screen may want to take touches from (a search screen closing its
 * suggestions): when a listener is set, it sees every touch first and may consume it.
 */
public class FrameLayoutInterceptingTouches extends FrameLayout {

    /**
     * Public, so a caller may also set a plain listener directly; one that returns true steals the
     * gesture from the children.
     */
    public OnTouchListener interceptListener;

    public FrameLayoutInterceptingTouches(Context context) {
        this(context, null);
    }

    public FrameLayoutInterceptingTouches(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lets the handler see every touch first without taking it; null removes the listener. */
    public void setInterceptTouchListener(MotionEventHandler handler) {
        interceptListener = handler == null ? null : (view, event) -> {
            handler.handleMotionEvent(event);
            return false;
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The listener is asked first so that its true wins; with no listener this falls straight
        // through to FrameLayout's default.
        if (interceptListener != null && interceptListener.onTouch(this, event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}
