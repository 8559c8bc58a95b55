// Stand-in for com.twitter.sdk.android.core.TwitterCore (Twitter kit, not served), under the short
// name the callers use: i = the instance, a = the Twitter sessions, b = the guest sessions (b() on
// each = the active session), b() = the guest session provider, c = the session monitor. Sign-in with
// Twitter always fails in the stand-in, so no session is ever active.
package com.twitter.sdk.android.core;

public final class b_2 {
    /**
     * Made when the class loads; Twitter kit's getInstance() throws until Twitter is initialized.
     */
    public static volatile b_2 i = new b_2();

    public final zn.d_2 a = new zn.d_2();
    public final zn.d_2 b = new zn.d_2();
    public final bo.g_2 c = new bo.g_2(a);

    private session.GuestSessionProvider guestSessionProvider;

    /** getGuestSessionProvider(): the provider of guest sessions, over the guest session manager. */
    public final synchronized session.GuestSessionProvider b() {
        if (guestSessionProvider == null) {
            guestSessionProvider = new session.GuestSessionProvider(b);
        }
        return guestSessionProvider;
    }
}
