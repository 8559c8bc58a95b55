/*
 * Covers the page as an overlay and splits each touch: non-move events inside the video web view's
 * rectangle are copied, shifted into the web view's own coordinates and dispatched to it, and
 * touchscreen events also reach the page below unless full screen is forced.
 */
package com.evsanor.pressreader.android.view

import android.content.Context
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View

class TouchForwardView(context: Context, val videoWebView: VideoWebView, private val target: View) : View(context) {
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_MOVE) {
            if (event.x > videoWebView.mViewParams.leftMargin
                    && event.x < videoWebView.mViewParams.leftMargin + videoWebView.mViewParams.width
                    && event.y > videoWebView.mViewParams.topMargin
                    && event.y < videoWebView.mViewParams.topMargin + videoWebView.mViewParams.height) {
                val newEv1 = MotionEvent.obtain(event)
                // Example: with margins 40 and 100, a touch at (140, 150) reaches the web view at
                // (100, 50).
                newEv1.setLocation(newEv1.x - videoWebView.mViewParams.leftMargin, newEv1.y - videoWebView.mViewParams.topMargin)
                videoWebView.mWebView.dispatchTouchEvent(newEv1)
            }
        }
        if (event.source == InputDevice.SOURCE_TOUCHSCREEN) {
            if (!videoWebView.mForceFullScreen) {
                // dispatch touch event to the target view - page scrolling, etc
                target.dispatchTouchEvent(event)
            }
        }
        // Every event is consumed, so views below get only what is dispatched above.
        return true
    }
}
