// Stand-in for com.twitter.sdk.android.core.TwitterAuthConfig (Twitter kit, not served): the app's
// consumer key and secret, as given.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public final String consumerKey;
    public final String consumerSecret;

    /**
     * A null key or secret is kept; Twitter kit throws.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
