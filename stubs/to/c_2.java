// Stand-in for io.piano.android.id.PianoIdAuthResultContract (Piano ID SDK, not on the registry):
// createIntent starts the stand-in sign-in screen, which ends at once; parseResult then gives a failure
// (xo.d_2), so the app's own sign-in stays the working path.
package to;

import android.content.Context;
import android.content.Intent;

import io.piano.android.id.PianoIdActivity;
import io.piano.android.id.PianoIdException;
import io.piano.android.id.models.PianoIdAuthResult;

public final class c_2 {
    public final Intent createIntent(Context context, d_2.b_2 signInContext) {
        return new Intent(context, PianoIdActivity.class).putExtra(PianoIdActivity.EXTRA_AID, signInContext.a.e);
    }

    public final PianoIdAuthResult parseResult(int resultCode, Intent intent) {
        String message = intent != null ? intent.getStringExtra(PianoIdActivity.EXTRA_ERROR) : null;
        return new xo.d_2(new PianoIdException(message != null ? message : "Piano ID sign-in was cancelled"));
    }
}
