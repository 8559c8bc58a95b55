// Stand-in for io.piano.android.id.models.PianoIdAuthFailureResult (Piano ID SDK, not on the
// registry), under the short name the callers use: a = why the sign-in failed.
package xo;

import io.piano.android.id.PianoIdException;
import io.piano.android.id.models.PianoIdAuthResult;

public final class d_2 extends PianoIdAuthResult {
    public final PianoIdException a;

    public d_2(PianoIdException exception) {
        this.a = exception;
    }
}
