/*
 * Toggles a VideoView's control panel on each ACTION_DOWN, but only for video, not audio-only
 * playback. Showing the panel schedules hideControlsRunnable for 3000ms later. Hiding it removes
 * that pending runnable, so a stale hide cannot fire after a manual toggle. If controlPanel was
 * never set, a Kotlin UninitializedPropertyAccessException is thrown. Other actions only reach the
 * return value.
 */
package app.ui.widgets;

import android.view.MotionEvent;
import android.view.View;

import com.evsanor.pressreader.android.view.VideoView;

import kotlin.jvm.internal.Intrinsics;

public final class VideoTouchListener implements View.OnTouchListener {
    public final VideoView videoView;

    public VideoTouchListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        VideoView videoView = this.videoView;
        Intrinsics.checkNotNullParameter(videoView, "this$0");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        if (!videoView.audioOnly && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View view1 = videoView.controlPanel;
            if (view1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mControlPanel");
                throw null;
            }
            if (view1.getVisibility() == View.GONE) {
                View view2 = videoView.controlPanel;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mControlPanel");
                    throw null;
                }
                View view3 = videoView.controlPanel;
                if (view3 != null) {
                    view3.postDelayed(videoView.hideControlsRunnable, 3000);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mControlPanel");
                    throw null;
                }
            } else {
                View view2 = videoView.controlPanel;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mControlPanel");
                    throw null;
                }
                View view3 = videoView.controlPanel;
                if (view3 != null) {
                    view3.removeCallbacks(videoView.hideControlsRunnable);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mControlPanel");
                    throw null;
                }
            }
        }
        // The touch is consumed only in full screen; otherwise other handlers also receive it.
        return videoView.getMFullScreen();
    }
}
