// Stand-in for com.twitter.sdk.android.core.TwitterSession (Twitter kit, not served): a signed-in
// user's session. Sign-in with Twitter always fails in the stand-in, so only a test makes one.
package com.twitter.sdk.android.core;

public class TwitterSession extends Session<TwitterAuthToken> {
    /**
     * Takes no user name, unlike Twitter kit.
     */
    public TwitterSession(TwitterAuthToken authToken, long userId) {
        super(authToken, userId);
    }
}
