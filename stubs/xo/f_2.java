// Stand-in for io.piano.android.id.models.PianoIdAuthSuccessResult (Piano ID SDK, not on the
// registry), under the short name the callers use: a = the token.
package xo;

import io.piano.android.id.models.PianoIdAuthResult;
import io.piano.android.id.models.PianoIdToken;

public final class f_2 extends PianoIdAuthResult {
    public final PianoIdToken a;

    public f_2(PianoIdToken token) {
        this.a = token;
    }
}
