// Stand-in for com.twitter.sdk.android.tweetui.internal.VideoView (Twitter kit, not served): a video
// player view; d() = isPlaying(), f() = pause(), i() = start().
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Built on Android's VideoView; the kit's class extends SurfaceView.
 */
public class VideoView extends android.widget.VideoView {
    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean d() {
        return isPlaying();
    }

    public void f() {
        pause();
    }

    public void i() {
        start();
    }
}
