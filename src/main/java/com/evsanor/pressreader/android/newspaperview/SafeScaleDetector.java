/*
 * Wraps the platform ScaleGestureDetector so that an IllegalArgumentException thrown while a touch
 * event is processed is logged and reported as unhandled (false) instead of propagating.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import logging.Logger;

public final class SafeScaleDetector extends ScaleGestureDetector {
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Logger.log(e);
            return false;
        }
    }

    public SafeScaleDetector(Context context, OnScaleGestureListener listener) {
        super(context, listener);
    }
}
