// Stand-in for com.twitter.sdk.android.core.GuestSession (Twitter kit, not served): a session of a
// guest token (id 0).
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

public class GuestSession extends Session<GuestAuthToken> {
    public GuestSession(GuestAuthToken authToken) {
        super(authToken, 0L);
    }
}
