// Stand-in for com.twitter.sdk.android.tweetui.TweetLinkClickListener (Twitter kit tweet-ui, not
// served): told of a link tapped in a tweet view instead of opening it.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

public interface TweetLinkClickListener {
    void onLinkClick(Tweet tweet, String url);
}
