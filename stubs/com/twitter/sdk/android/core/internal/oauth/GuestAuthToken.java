// Stand-in for com.twitter.sdk.android.core.internal.oauth.GuestAuthToken (Twitter kit, not served): a
// guest token; a() = access token, b() = token type, c() = guest token; equal
// when all three are.
package com.twitter.sdk.android.core.internal.oauth;

import com.twitter.sdk.android.core.AuthToken;

public class GuestAuthToken extends AuthToken {
    private final String tokenType;
    private final String accessToken;
    private final String guestToken;

    public GuestAuthToken(String tokenType, String accessToken, String guestToken) {
        this.tokenType = tokenType;
        this.accessToken = accessToken;
        this.guestToken = guestToken;
    }

    public String a() {
        return accessToken;
    }

    public String b() {
        return tokenType;
    }

    public String c() {
        return guestToken;
    }

    /** Tokens are equal when their type, access token and guest token are. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GuestAuthToken)) return false;
        GuestAuthToken other = (GuestAuthToken) o;
        return java.util.Objects.equals(tokenType, other.tokenType) && java.util.Objects.equals(accessToken, other.accessToken)
                && java.util.Objects.equals(guestToken, other.guestToken);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(tokenType, accessToken, guestToken);
    }
}
