// Stand-in for io.piano.android.id.models.PianoIdToken (Piano ID SDK, not on the registry): the
// tokens of a Piano sign-in; a = the access token.
package io.piano.android.id.models;

public final class PianoIdToken {
    public final String a;
    public final String b;
    public final long c;

    public PianoIdToken(String accessToken, String refreshToken, long expiresInTimestamp) {
        this.a = accessToken;
        this.b = refreshToken;
        this.c = expiresInTimestamp;
    }
}
