// Stand-in for com.twitter.sdk.android.core.models.Tweet (Twitter kit, not served): a tweet, its text
// and its author.
package com.twitter.sdk.android.core.models;

/**
 * Keeps three of the kit's fields.
 */
public class Tweet {
    public final long id;
    public final String text;
    public final User user;

    public Tweet(long id, String text, User user) {
        this.id = id;
        this.text = text;
        this.user = user;
    }
}
