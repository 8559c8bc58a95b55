// Stand-in for com.twitter.sdk.android.core.Session (Twitter kit, not served): a token held under an
// id; a() = the token.
package com.twitter.sdk.android.core;

public class Session<T extends AuthToken> {
    private final T authToken;
    public final long id;

    public Session(T authToken, long id) {
        this.authToken = authToken;
        this.id = id;
    }

    public T a() {
        return authToken;
    }
}
