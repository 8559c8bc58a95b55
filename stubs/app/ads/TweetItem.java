// Stand-in for com.twitter.sdk.android.core.Result (Twitter kit, not served), under the name the
// callers use: the loaded tweet and the HTTP response it came with (null when served from memory).
package app.ads;

import com.twitter.sdk.android.core.models.Tweet;

public final class TweetItem {
    public final Tweet data;
    public final Object response;

    public TweetItem(Tweet data, Object response) {
        this.data = data;
        this.response = response;
    }
}
