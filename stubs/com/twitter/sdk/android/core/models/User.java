// Stand-in for com.twitter.sdk.android.core.models.User (Twitter kit, not served): a tweet's author.
package com.twitter.sdk.android.core.models;

/**
 * Keeps three of the kit's user fields.
 */
public class User {
    public final long id;
    public final String name;
    public final String screenName;

    public User(long id, String name, String screenName) {
        this.id = id;
        this.name = name;
        this.screenName = screenName;
    }
}
