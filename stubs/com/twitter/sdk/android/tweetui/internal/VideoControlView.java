// Stand-in for com.twitter.sdk.android.tweetui.internal.VideoControlView (Twitter kit, not served): the
// play/pause control of a video; a = the player, c() = show the player's state (selected while playing).
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.MediaController;

public class VideoControlView extends FrameLayout {
    public MediaController.MediaPlayerControl a;

    public VideoControlView(Context context) {
        super(context);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void c() {
        boolean playing = a != null && a.isPlaying();
        setSelected(playing);
        setContentDescription(playing ? "Pause" : "Play");
    }
}
