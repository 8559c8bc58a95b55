// Stand-in for com.twitter.sdk.android.core.Session (Twitter kit, not served): a token held under an
// id; a() = the token; equal by id and token.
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

    /** Sessions are equal when they hold the same id and equal tokens. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Session)) return false;
        Session<?> other = (Session<?>) o;
        return id == other.id && (authToken == null ? other.authToken == null : authToken.equals(other.authToken));
    }

    @Override
    public int hashCode() {
        return 31 * (authToken != null ? authToken.hashCode() : 0) + (int) (id ^ (id >>> 32));
    }
}
