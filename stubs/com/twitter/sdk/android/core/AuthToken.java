// Stand-in for com.twitter.sdk.android.core.AuthToken (Twitter kit, not served): a token and when it
// was made.
package com.twitter.sdk.android.core;

public abstract class AuthToken {
    public final long createdAt;

    protected AuthToken() {
        this(System.currentTimeMillis());
    }

    protected AuthToken(long createdAt) {
        this.createdAt = createdAt;
    }
}
