/*
 * Holds the display state that subclasses share: whether the video is forced full screen,
 * currently full screen, cancelable and attached. Subclasses play, stop and position the video.
 * Here release stops the video and then removes the view. forceDisplayMode either cancels a forced
 * full-screen video or swaps the layout params between the saved inline ones and a set the size of
 * the screen.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util.DeviceUtils;

/**
 * A video placed over a page: inline in the rectangle of its media, or full screen. The owner
 * hears through the {@link CancelListener} when the user closes it.
 */
public abstract class BaseVideoView extends FrameLayout {

    public interface CancelListener {
        void onCancel();
    }

    public boolean mForceFullScreen;
    public boolean mFullScreen;
    public boolean mCancelable = true;
    public CancelListener mOnCancelListener;
    public boolean isAttached;
    private ViewGroup.LayoutParams inlineParams;

    public BaseVideoView(Context context) {
        super(context);
    }

    public abstract void playVideo(String videoUrl);

    public abstract void stopVideo(ViewGroup parentView);

    public abstract void updateLayout(RectF viewRect);

    public abstract boolean isFullScreenMode();

    /** Stops playback and detaches the view from the page it was shown on. */
    public void release(ViewGroup parentView) {
        stopVideo(parentView);
        isAttached = false;
        // The view is removed only from the parent passed in; if it sits in another parent it
        // stays there.
        if (getParent() == parentView) {
            parentView.removeView(this);
        }
    }

    /**
     * The full-screen button: a video opened full screen is closed; an inline one switches
     * between its own rectangle and the whole screen.
     */
    public void forceDisplayMode() {
        if (mForceFullScreen) {
            // A forced full-screen video ignores the button when mCancelable is false or no
            // listener is set.
            if (mCancelable && mOnCancelListener != null) {
                mOnCancelListener.onCancel();
            }
            return;
        }
        if (!mFullScreen) {
            // The inline params are saved before the switch so the next press can put the video
            // back where it was; if no params were saved, that press changes nothing.
            inlineParams = getLayoutParams();
            Point screenSize = DeviceUtils.getScreenSize(getContext());
            // Videos sit in the page's CoordinatorLayout, as the subclasses expect.
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(screenSize.x, screenSize.y);
            params.leftMargin = 0;
            params.topMargin = 0;
            mFullScreen = true;
            setLayoutParams(params);
        } else if (inlineParams != null) {
            mFullScreen = false;
            setLayoutParams(inlineParams);
        }
    }
}
