// Stand-in for com.twitter.sdk.android.tweetui.PlayerController (Twitter kit, not served), under the
// short name the callers use: a = the video view, d = the call-to-action view.
package com.twitter.sdk.android.tweetui;

import android.widget.TextView;

import com.twitter.sdk.android.tweetui.internal.VideoView;

public final class b_2 {
    public final VideoView a;
    public final TextView d;

    public b_2(VideoView videoView, TextView callToActionView) {
        this.a = videoView;
        this.d = callToActionView;
    }
}
