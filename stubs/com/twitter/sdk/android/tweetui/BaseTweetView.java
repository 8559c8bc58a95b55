// Stand-in for com.twitter.sdk.android.tweetui.BaseTweetView (Twitter kit tweet-ui, not served): the
// view of one tweet; linkClickCallback = the listener told of a tapped link (none by default).
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class BaseTweetView extends RelativeLayout {
    public TweetLinkClickListener linkClickCallback;

    public BaseTweetView(Context context) {
        super(context);
    }
}
