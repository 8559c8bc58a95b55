// Stand-in for com.twitter.sdk.android.core.internal.oauth.GuestAuthToken (Twitter kit, not served): a
// guest token; a() = access token, b() = token type, c() = guest token.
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
}
